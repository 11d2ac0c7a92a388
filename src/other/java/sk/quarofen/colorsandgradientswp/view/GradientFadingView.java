/*
 * GL texture view that holds a fade value and two gradient setups, one for the home screen and one
 * for the lock screen. The interface getters return the same fields as the plain getters, with no
 * copying or scaling, so the setters are the only place that changes what both interfaces report.
 * Until set, the setups are null and fading is 0.
 */
package sk.quarofen.colorsandgradientswp.view;

import android.content.Context;

import gradientmodel.GradientSetup;

import gradientrender.GradientSetupSource;
import gradientrender.FadingGradientSource;

import sk.quarofen.opengl.render.GLTextureView;

public final class GradientFadingView extends GLTextureView implements FadingGradientSource, GradientSetupSource {
    public float fading;
    public GradientSetup homeScreenSetup;
    public GradientSetup lockScreenSetup;

    public final float getFading() {
        return this.fading;
    }

    public final void setFading(float f) {
        this.fading = f;
    }

    /**
     * Returns the raw fading field, the same value as getFading.
     */
    public float getFadingRate() {
        return this.fading;
    }

    public final GradientSetup getHomeScreenSetup() {
        return this.homeScreenSetup;
    }

    public final GradientSetup getLockScreenSetup() {
        return this.lockScreenSetup;
    }

    public final void setHomeScreenSetup(GradientSetup setup) {
        this.homeScreenSetup = setup;
    }

    public final void setLockScreenSetup(GradientSetup setup) {
        this.lockScreenSetup = setup;
    }

    public GradientSetup getHomeScreenGradientSetup() {
        return getHomeScreenSetup();
    }

    public GradientSetup getLockScreenGradientSetup() {
        return getLockScreenSetup();
    }

    public GradientFadingView(Context context) {
        super(context);
    }
}
