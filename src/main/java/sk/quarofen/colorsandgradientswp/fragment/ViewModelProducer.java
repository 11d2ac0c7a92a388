package sk.quarofen.colorsandgradientswp.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

/**
 * The view model's providers, taken from the fragment itself: 0 the store, 1 the default
 * creation extras, 2 the default factory.
 */
public final class ViewModelProducer implements Function0<Object> {
    private final Fragment fragment;
    private final int id;

    public ViewModelProducer(Fragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public Object invoke() {
        switch (id) {
            case 0:
                return fragment.getViewModelStore();
            case 1:
                return fragment.getDefaultViewModelCreationExtras();
            default:
                return fragment.getDefaultViewModelProviderFactory();
        }
    }
}
