package sk.quarofen.colorsandgradientswp;

import task.TaskSource;

/**
 * The application (named in the manifest). Hilt_ColorsAndGradientsWallpaperApplication builds its
 * component; the application's context is handed to the settings screen's start-up task.
 */
public final class ColorsAndGradientsWallpaperApplication extends Hilt_ColorsAndGradientsWallpaperApplication {
  @Override
  public void onCreate() {
    super.onCreate();
    TaskSource.Companion.attach(this);
  }
}
