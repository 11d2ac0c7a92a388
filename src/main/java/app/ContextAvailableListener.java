package app;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import sk.quarofen.colorsandgradientswp.Hilt_SettingsActivity;

/**
 * Runs an activity's Hilt injection once its context is available; id 1 is SettingsActivity.
 */
public final class ContextAvailableListener implements OnContextAvailableListener {
  public final Object owner;
  public final int id;

  public ContextAvailableListener(Object owner, int id) {
    this.owner = owner;
    this.id = id;
  }

  @Override
  public final void onContextAvailable(Context context) {
    switch (id) {
      case 1: {
        Hilt_SettingsActivity activity = (Hilt_SettingsActivity) owner;
        // Injects once: nothing is injected into the activity, so this creates its component.
        if (!activity.injected) {
          activity.injected = true;
          activity.generatedComponent();
        }
        break;
      }
      default:
        throw new AssertionError(id);
    }
  }
}
