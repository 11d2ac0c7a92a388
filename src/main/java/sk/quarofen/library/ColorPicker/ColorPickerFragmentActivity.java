/*
 * Shows a toolbar and three tabs, each tagged with a fragment tag, and swaps color fragments
 * inside one container as the tabs change. Selecting a tab calls showFragment, which finds the
 * fragment by tag or creates it, pushes the current color into it, and shows or adds it.
 * Unselecting a tab hides its fragment. currentTag remembers the last shown tag and is saved along
 * with the color, so a restore can pick the same tab again. On a first start the grid tab is
 * chosen when the incoming color is in the palette, and the HSV tab otherwise.
 */
package sk.quarofen.library.ColorPicker;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

/**
 * An {@link android.app.Activity} which hosts the color picker.
 *
 * @see sk.quarofen.library.ColorPicker.BaseColorFragment
 * @see sk.quarofen.library.ColorPicker.GridColorFragment
 * @see sk.quarofen.library.ColorPicker.HsvRgbColorFragment
 * @see sk.quarofen.library.ColorPicker.ColorPickerFragmentActivity
 * @see sk.quarofen.library.ColorPicker.ColorPickerListActivity
 */
public class ColorPickerFragmentActivity extends ColorPickerAbstractActivity {

    private String currentTag;

    private final TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            showFragment((String) tab.getTag());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            hideFragment((String) tab.getTag());
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // Nothing
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.color_picker2_activity_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.ab_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        tabLayout.addTab(tabLayout.newTab()
                .setText(getString(R.string.conf_cp_color))
                .setTag("cp_fragment_GRID"));

        tabLayout.addTab(tabLayout.newTab()
                .setText(getString(R.string.HSV_Picker))
                .setTag("cp_fragment_HSV"));

        tabLayout.addTab(tabLayout.newTab()
                .setText(getString(R.string.RGB_Picker))
                .setTag("cp_fragment_RGB"));

        // Tab selections made before this line would never reach showFragment, so the explicit
        // select calls below come after it.
        tabLayout.setOnTabSelectedListener(tabListener);

        if (savedInstanceState != null) {

            setColor(savedInstanceState.getInt("state_color"));
            currentTag = savedInstanceState.getString("state_tag");

            // Any fragment the fragment manager brought back is hidden first, so only the one for
            // the saved tab ends up visible. Tags with no fragment are skipped.
            hideFragment("cp_fragment_GRID");
            hideFragment("cp_fragment_RGB");
            hideFragment("cp_fragment_HSV");

            if (currentTag.equals("cp_fragment_GRID")) {
                // Tab 0 may already be selected, in which case select() only reaches
                // onTabReselected, which does nothing. That is why the grid fragment is shown
                // directly.
                tabLayout.getTabAt(0).select();
                showFragment("cp_fragment_GRID");
            } else if (currentTag.equals("cp_fragment_HSV")) {
                // For the other tabs, select() goes through onTabSelected, which shows the
                // matching fragment.
                tabLayout.getTabAt(1).select();
            } else {
                tabLayout.getTabAt(2).select();
            }
        } else {
            if (ColorPalette.containsColor(getColor())) {
                tabLayout.getTabAt(0).select();
                showFragment("cp_fragment_GRID");
            } else {
                tabLayout.getTabAt(1).select();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putInt("state_color", getColor());
        // currentTag holds the tag last passed to showFragment.
        state.putString("state_tag", currentTag);
    }

    /**
     * Hiding keeps the fragment attached, so a later show finds it by tag instead of creating it
     * again.
     */
    private void hideFragment(String tag) {

        // Hide the fragment with the given tag, if it is currently attached to this activity.

        Fragment f = getSupportFragmentManager().findFragmentByTag(tag);

        if (f != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(f);

            transaction.commit();

        }
    }

    private void showFragment(String tag) {

        BaseColorFragment fragment = null;

        // Decides below whether the fragment is added to the container or only shown.
        boolean wasAttached = true;

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Try to find previously attached fragment, otherwise instantiate a new one.
        Fragment f = fragmentManager.findFragmentByTag(tag);

        if (f == null) {
            wasAttached = false;

            // Instantiate
            if (tag.equals("cp_fragment_GRID")) {

                f = GridColorFragment.newInstance();

            } else if (tag.equals("cp_fragment_HSV")) {

                // The HSV tag creates a CustomColorFragment, while the RGB tag creates an
                // HsvRgbColorFragment.
                f = CustomColorFragment.newInstance();

            } else if (tag.equals("cp_fragment_RGB")) {

                f = HsvRgbColorFragment.newInstance();
            }
        }

        // f stays null only for a tag none of the branches knows, and then nothing is committed.
        if (f != null) {
            fragment = (BaseColorFragment) f;
            // Each show pushes the activity's current color, so a fragment shown again starts from
            // the latest color rather than the one it last held.
            fragment.setColor(getColor());

            // Show the fragment in the fragment_container
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            if (!wasAttached) {
                // A first show adds the fragment under its tag, which later findFragmentByTag
                // calls depend on.
                transaction.add(R.id.fragment_container, fragment, tag);
            } else {
                transaction.show(fragment);
            }

            transaction.commit();
        }

        // Set even when no fragment matched the tag.
        currentTag = tag;
    }
}
