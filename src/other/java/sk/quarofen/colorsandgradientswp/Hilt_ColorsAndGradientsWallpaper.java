package sk.quarofen.colorsandgradientswp;

import Z4.h_2;

import app.WallpaperComponent;
import app.WallpaperComponentImpl;

import g0.g_2;

import net.rbgrn.android.glwallpaperservice.GLWallpaperService;

public abstract class Hilt_ColorsAndGradientsWallpaper extends GLWallpaperService implements b5.b_2 {
  // Thread-safe service component manager.
  // Lazy Singleton pattern with double-check lock and volatile instance field.
  public volatile h_2 componentManager;

  public final Object componentLock = new Object();

  /**
   * Returns the component managing the service level component of this wallpaper service.
   */
  @Override
  public final Object b() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new h_2(this);
        }
      }
    }
    // The field is never reset to null, so it is non-null here after the checks above.
    return componentManager.b();
  }

  public boolean injected = false;

  @Override
  public void onCreate() {
    // Guarded by the flag so the repository is assigned only once per instance, and always before
    // super.onCreate runs.
    if (!injected) {
      injected = true;
      WallpaperComponent wallpaperComponent = (WallpaperComponent) b();
      // This cast throws ClassCastException for any subclass other than
      // ColorsAndGradientsWallpaper.
      ColorsAndGradientsWallpaper colorsAndGradientsWallpaper = (ColorsAndGradientsWallpaper) this;
      colorsAndGradientsWallpaper.repository =
          (g_2) ((WallpaperComponentImpl) wallpaperComponent).singletonComponent.repositoryProvider.get();
    }
    super.onCreate();
  }
}
