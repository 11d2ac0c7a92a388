package sk.quarofen.colorsandgradientswp.fragment;

import com.google.android.gms.ads.AdListener;

import viewmodel.SetupViewModel;

/**
 * The save is done once the banner has finished loading, loaded or not: the toolbar shows the
 * saved state and the view model shows the done screen.
 */
public final class SavedAdListener extends AdListener {
    private final SetupSavedFragment fragment;

    public SavedAdListener(SetupSavedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded() {
        saveDone();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        saveDone();
    }

    private void saveDone() {
        fragment.saveState = SetupSavedFragment.SaveState.SaveDone;
        fragment.updateToolbar();
        ((SetupViewModel) fragment.viewModel.getValue()).bannerFinished();
    }
}
