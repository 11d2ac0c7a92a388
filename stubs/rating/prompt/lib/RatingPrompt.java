/*
 * Stand-in for the rating-prompt library, which no registry here serves. It counts the app's
 * launches and the days since the first one in SharedPreferences and, once both thresholds are
 * met, asks the user to rate the app: Rate opens the store page, Later starts counting again
 * with the reminding thresholds, Never stops the prompt for good.
 */
package rating.prompt.lib;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RatingPrompt {

    private static final String PREFS = "rating_prompt";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_REMINDING = "reminding";
    private static final String KEY_NEVER = "never";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static boolean cancelable = true;

    public static void setCancelable(boolean isCancelable) {
        cancelable = isCancelable;
    }

    /** Kept for the caller; this stand-in has a single prompt with Rate, Later and Never. */
    public static void setPromptMode(int mode) {
    }

    /**
     * Counts this launch; shows the prompt when at least daysUntilPrompt days have passed since
     * the first counted launch and launchesUntilPrompt launches were counted (after Later, the
     * reminding thresholds apply instead).
     */
    public static void onAppLaunched(Context context, int daysUntilPrompt, int launchesUntilPrompt,
                                     int daysBeforeReminding, int launchesBeforeReminding) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_NEVER, false)) {
            return;
        }
        long now = System.currentTimeMillis();
        long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, now);
        int launches = prefs.getInt(KEY_LAUNCHES, 0) + 1;
        prefs.edit().putLong(KEY_FIRST_LAUNCH, firstLaunch).putInt(KEY_LAUNCHES, launches).apply();

        boolean reminding = prefs.getBoolean(KEY_REMINDING, false);
        int days = reminding ? daysBeforeReminding : daysUntilPrompt;
        int launchesNeeded = reminding ? launchesBeforeReminding : launchesUntilPrompt;
        if (launches >= launchesNeeded && now - firstLaunch >= days * DAY_MILLIS) {
            showPrompt(context, prefs);
        }
    }

    private static void showPrompt(final Context context, final SharedPreferences prefs) {
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setCancelable(cancelable)
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_NEVER, true).apply();
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            // No store on this device: nothing to open.
                        }
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_REMINDING, true).putInt(KEY_LAUNCHES, 0)
                                .putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis()).apply();
                    }
                })
                .setNegativeButton("Never", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_NEVER, true).apply();
                    }
                })
                .show();
    }
}
