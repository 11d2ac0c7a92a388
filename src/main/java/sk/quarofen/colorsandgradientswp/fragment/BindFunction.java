/*
 * A single stateless instance that turns the fragment's root view into its binding. The delegate
 * calls it once per view lifetime, after the view exists.
 */
package sk.quarofen.colorsandgradientswp.fragment;

import android.view.View;

import databinding.FragmentSetupSavedBinding;
import kotlin.jvm.functions.Function1;

/**
 * Binds SetupSavedFragment's view for its ViewBindingDelegate.
 */
public final class BindFunction implements Function1<View, FragmentSetupSavedBinding> {
    public static final BindFunction INSTANCE = new BindFunction();

    private BindFunction() {
    }

    @Override
    public FragmentSetupSavedBinding invoke(View view) {
        return FragmentSetupSavedBinding.bind(view);
    }
}
