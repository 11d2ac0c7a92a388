package sk.quarofen.colorsandgradientswp.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import sk.quarofen.library.ColorPicker.ColorPickerHelper;

/**
 * Helpers for the configuration screens: whether ads can be shown, colour brightness and the
 * display's size.
 */
public class ViewUtils {

    /**
     * A banner can only load online, so ads are shown while the device has an active network
     * connection.
     */
    public static boolean shouldShowAds(final Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean canShowAds(final Context context) {
        return shouldShowAds(context);
    }

    /**
     * True for a dark colour (weighted brightness below 128), the opposite of
     * ColorPickerHelper.isDark.
     */
    public static boolean isDark(int color) {
        return !ColorPickerHelper.isDark(color);
    }

    public static int getScreenWidth(final Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(final Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The radial gradient's radius: half the diagonal, so it reaches the corners.
     */
    public static float getRadius(int width, int height) {
        return (float) Math.sqrt((double) width * width + (double) height * height) / 2f;
    }
}
