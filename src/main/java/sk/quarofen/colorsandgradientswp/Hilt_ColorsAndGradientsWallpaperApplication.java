package sk.quarofen.colorsandgradientswp;

import Z4.f_2;

import app.ApplicationComponent;

import support.ApplicationContextProvider;

import android.app.Application;

public abstract class Hilt_ColorsAndGradientsWallpaperApplication extends Application implements b5.b_2 {
  /**
   * Built eagerly at construction, so b() needs no null check or lock.
   */
  public final f_2 componentManager =
      new f_2(new ApplicationContextProvider(10, this));

  /**
   * Returns the component managing the application level component in this Hilt application.
   * Note: This is unique for each application.
   */
  @Override
  public final Object b() {
    return componentManager.b();
  }

  public boolean injected = false;

  @Override
  public void onCreate() {
    if (!injected) {
      injected = true;
      ApplicationComponent applicationComponent = (ApplicationComponent) componentManager.b();
      ColorsAndGradientsWallpaperApplication colorsAndGradientsWallpaperApplication = (ColorsAndGradientsWallpaperApplication) this;
      // getClass() only dereferences the component, so a null component throws here. Nothing is
      // assigned into the application.
      applicationComponent.getClass();
    }
    super.onCreate();
  }
}
