package sk.quarofen.colorsandgradientswp.fragment;

import android.view.View;

import com.google.android.gms.ads.AdRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * SetupSavedFragment's callbacks: 0 takes the view model's events (load the banner the save waits
 * for), 1 and 2 show the view model's primary and secondary data (the progress view's and the done
 * view's visibility), 3 handles back (ignored while saving, leaves once saved).
 */
public final class FragmentCallback implements Function1<Object, Unit> {
    private final SetupSavedFragment fragment;
    private final int id;

    public FragmentCallback(SetupSavedFragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public Unit invoke(Object value) {
        switch (id) {
            case 0:
                if (fragment.adView != null) {
                    fragment.adView.loadAd(new AdRequest.Builder().build());
                }
                break;
            case 1:
                fragment.getBinding().progressView.setVisibility((Integer) value);
                break;
            case 2:
                fragment.getBinding().doneView.setVisibility((Integer) value);
                if ((Integer) value == View.VISIBLE) {
                    fragment.getBinding().doneView.playAnimation();
                }
                break;
            case 3:
                if (fragment.saveState == SetupSavedFragment.SaveState.SaveDone) {
                    fragment.requireActivity().finish();
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
