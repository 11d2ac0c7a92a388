/*
 * Inflates the preference screen from the XML resource. A non-null rootKey shows only the
 * sub-screen with that key instead of the whole hierarchy.
 */
package sk.quarofen.colorsandgradientswp.fragment;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import sk.quarofen.colorsandgradientswp.R;

/**
 * The program's settings (colorsandgradients_preferences) on the settings screen.
 */
public final class SettingsFragment extends PreferenceFragmentCompat {
  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    setPreferencesFromResource(R.xml.colorsandgradients_preferences, rootKey);
  }
}
