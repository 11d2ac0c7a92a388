/*
 * Asks the system to open the app's store listing through a market: link, then finishes either at
 * once if the launch throws or on its first pause.
 */
package sk.quarofen.colorsandgradientswp.config;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Activity that open market and searched app
 */
public class OpenMarketActivity extends Activity {
    private Intent marketIntent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Try to open in android market application
        if (marketIntent == null) {
            try {
                marketIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.example.colorsandgradientswp"));
                startActivity(marketIntent);
            } catch (Throwable t) {
                finish();
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        // Finishing on pause closes this empty activity once the store app covers it, so back does
        // not return to it.
        finish();
        super.onPause();
    }
}
