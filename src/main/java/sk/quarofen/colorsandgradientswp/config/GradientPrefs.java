/*
 * Reads and writes the wallpaper's gradient settings in the app's default SharedPreferences, with
 * one getter and setter per key: direction, three colors, a color count and two float stop values.
 * A parallax flag can only be read. Every getter returns the caller's default while its key is
 * absent. Every setter commits through apply(), which updates the in-memory values at once and
 * writes to disk in the background, so a getter called right afterwards already sees the new
 * value.
 */
package sk.quarofen.colorsandgradientswp.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import sk.quarofen.colorsandgradientswp.R;

public class GradientPrefs {

    public static int getGradientDirection(final Context context, final int default_dir) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // SharedPreferences throws ClassCastException if this key holds something other than an
        // int, so the key must be written only through setGradientDirection.
        final int direction = prefs.getInt("gradient_dir", default_dir);
        return direction;
    }
    public static void setGradientDirection(final Context context, int direction) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("gradient_dir", direction).apply();
    }

    public static int getColor1(final Context context, final int default_color) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final int color = prefs.getInt("color1", default_color);
        return color;
    }

    public static void setColor1(final Context context, int color) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("color1", color).apply();
    }

    public static int getColor2(final Context context, final int default_color) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final int color = prefs.getInt("color2", default_color);
        return color;
    }

    public static void setColor2(final Context context, int color) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("color2", color).apply();
    }

    public static int getColor3(final Context context, final int default_color) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final int color = prefs.getInt("color3", default_color);
        return color;
    }

    public static void setColor3(final Context context, int color) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("color3", color).apply();
    }

    /**
     * Despite the parameter name, the default passed here is a count of colors, stored under its
     * own key.
     */
    public static int getNumColors(final Context context, final int default_color) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final int color = prefs.getInt("num_colors", default_color);
        return color;
    }

    public static void setNumColors(final Context context, int color) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("num_colors", color).apply();
    }

    public static boolean isParallaxEnabled(final Context context, final boolean default_parallax) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Unlike the other keys in this class, this key comes from a string resource, so changing
        // that resource changes which stored value is read.
        final String PREF_NAME = context.getResources().getString(R.string.pref_parallax);
        return prefs.getBoolean(PREF_NAME, default_parallax);
    }

    public static void setColor2Stop2Sum(final Context context, final float sum) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Stored as a float, so this key must be read with getFloat as in getColor2Stop2Sum.
        editor.putFloat("color2_stop2_sum", sum).apply();
    }

    public static float getColor2Stop2Sum(final Context context, final float default_sum) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final float sum = prefs.getFloat("color2_stop2_sum", default_sum);
        return sum;
    }

    public static void setColor3Stop2(final Context context, final float stop) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putFloat("color3_stop2", stop).apply();
    }

    public static float getColor3Stop2(final Context context, final float default_stop) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final float stop = prefs.getFloat("color3_stop2", default_stop);
        return stop;
    }
}
