/*
 * Shows the preference screen from XML with an up arrow. A banner ad is pinned to the bottom over
 * the list when canShowAds allows it and the user has not upgraded; otherwise the adPref entry is
 * removed. The banner follows the activity lifecycle through resume, pause and destroy. Each of
 * these checks adView for null, since it exists only when the ad was set up. Leaving through the
 * up arrow or the back button plays the same slide animation.
 */
package sk.quarofen.colorsandgradientswp.config;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import sk.quarofen.colorsandgradientswp.R;

/**
 * Activity with only preferences
 */
public class PreferencesActivity extends PreferenceActivity {

    private AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActionBar() != null) {
            //Show home with up on actionBar
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        //Set preferences
        addPreferencesFromResource(R.xml.colorsandgradients_preferences);

        // A launch without this extra counts as not upgraded, because the default is false.
        boolean isUpgraded = getIntent().getBooleanExtra("arg_preferences_premium", false);
        if (ViewUtils.canShowAds(this) && !isUpgraded) {
            //Prepare adView
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.adId));
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setVisibility(View.VISIBLE);

            //LinearLayout params
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            adView.setLayoutParams(lp);

            // The wrapper fills the screen and uses bottom gravity to push the banner down;
            // addContentView lays it over the existing content instead of replacing it.
            LinearLayout linear = new LinearLayout(this);
            linear.addView(adView);
            linear.setGravity(Gravity.BOTTOM);

            addContentView(linear, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            Preference adPref = getPreferenceScreen().findPreference("adPref");
            getPreferenceScreen().removePreference(adPref);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Called right after finish so the slide animation replaces the default exit
                // transition.
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
