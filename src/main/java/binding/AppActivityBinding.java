package binding;

import android.view.LayoutInflater;
import android.view.View;

import sk.quarofen.colorsandgradientswp.R;

/**
 * View binding of layout app_activity: the background effect container behind the fragment
 * container.
 */
public final class AppActivityBinding {
  public final View rootView;

  private AppActivityBinding(View rootView) {
    this.rootView = rootView;
  }

  public static AppActivityBinding inflate(LayoutInflater inflater) {
    return new AppActivityBinding(inflater.inflate(R.layout.app_activity, null, false));
  }
}
