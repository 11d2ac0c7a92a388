package sk.quarofen.colorsandgradientswp.fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import sk.quarofen.colorsandgradientswp.view.CustomStyledButton;

/**
 * Run for each click of the done screen's button: leaves the screen. Built like the coroutine
 * block it stands for (the button, a completion, the fragment); it never suspends.
 */
public final class ButtonClickAction implements Function2<Object, Continuation<? super Unit>, Object> {
    private final SetupSavedFragment fragment;

    public ButtonClickAction(CustomStyledButton button, Continuation<? super Unit> completion, SetupSavedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object click, Continuation<? super Unit> continuation) {
        fragment.requireActivity().finish();
        return Unit.INSTANCE;
    }
}
