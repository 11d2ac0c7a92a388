package sk.quarofen.colorsandgradientswp.fragment;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import sk.quarofen.colorsandgradientswp.R;

/**
 * The program's settings (colorsandgradients_preferences) on the settings screen.
 */
public final class SettingsFragment extends PreferenceFragmentCompat {
  public static final Companion Companion = new Companion();

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    setPreferencesFromResource(R.xml.colorsandgradients_preferences, rootKey);
  }

  public static final class Companion {
    private Companion() {
    }
  }
}
