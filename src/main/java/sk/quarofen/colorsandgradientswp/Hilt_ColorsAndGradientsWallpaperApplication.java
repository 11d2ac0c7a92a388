package sk.quarofen.colorsandgradientswp;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import app.ApplicationComponent;

import support.ApplicationContextProvider;

import android.app.Application;

public abstract class Hilt_ColorsAndGradientsWallpaperApplication extends Application implements GeneratedComponentManager<Object> {
  /**
   * Built eagerly at construction, so generatedComponent() needs no null check or lock.
   */
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ApplicationContextProvider(10, this));

  /**
   * Returns the component managing the application level component in this Hilt application.
   * Note: This is unique for each application.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  public boolean injected = false;

  @Override
  public void onCreate() {
    if (!injected) {
      injected = true;
      ApplicationComponent applicationComponent = (ApplicationComponent) componentManager.generatedComponent();
      // getClass() only dereferences the component, so a null component throws here. Nothing is
      // assigned into the application.
      applicationComponent.getClass();
    }
    super.onCreate();
  }
}
