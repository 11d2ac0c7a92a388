/*
 * Looks up the views of the setup-saved layout once, by id, and holds them so the fragment reaches
 * them through one object. The nested button layout gets its own ButtonLayoutBinding, built from
 * that layout's root.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;

import sk.quarofen.colorsandgradientswp.R;

/**
 * The views of R.layout.fragment_setup_saved. adView and buttonLayout are null in a layout
 * without them.
 */
public final class FragmentSetupSavedBinding {
    public final AdView adView;
    public final ProgressBar progressView;
    public final LottieAnimationView doneView;
    public final Toolbar toolbar;
    /**
     * Holds the nested layout's own binding, not its root view.
     */
    public final ButtonLayoutBinding buttonLayout;

    private FragmentSetupSavedBinding(AdView adView, ProgressBar progressView, LottieAnimationView doneView,
            Toolbar toolbar, ButtonLayoutBinding buttonLayout) {
        this.adView = adView;
        this.progressView = progressView;
        this.doneView = doneView;
        this.toolbar = toolbar;
        this.buttonLayout = buttonLayout;
    }

    public static FragmentSetupSavedBinding bind(View rootView) {
        // The button layout is looked up first, so a layout without it yields a null field instead
        // of a binding made over a null view.
        View buttonLayout = rootView.findViewById(R.id.buttonLayout);
        return new FragmentSetupSavedBinding(rootView.findViewById(R.id.adView),
                rootView.findViewById(R.id.progressView), rootView.findViewById(R.id.doneView),
                rootView.findViewById(R.id.toolbar),
                buttonLayout == null ? null : ButtonLayoutBinding.bind(buttonLayout));
    }
}
