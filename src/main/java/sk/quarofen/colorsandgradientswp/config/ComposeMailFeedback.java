/*
 * Opens a mail chooser prefilled with a feedback address, a subject and a body from a string
 * resource, and finishes as soon as it is paused.
 */
package sk.quarofen.colorsandgradientswp.config;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import sk.quarofen.colorsandgradientswp.R;

/**
 * Activity with function sending mail
 */
public class ComposeMailFeedback extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // The ampersand in the subject is written as %26 so it is not read as the separator before
        // the body parameter.
        String uriText = "mailto:feedback@developer.example?subject="
                + "Colors %26 Gradients Wallpaper 1.0.6 &body="
                + getBaseContext().getString(R.string.feedback);

        // Every space in the URI, including those in the body text, becomes %20; no other
        // character is escaped.
        uriText = uriText.replace(" ", "%20");

        Uri uri = Uri.parse(uriText);

        emailIntent.setData(uri);

        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        finish();
        super.onPause();
    }
}
