/*
 * Stand-in for the Google Mobile Ads banner size.
 */
package com.google.android.gms.ads;

public class AdSize {

    /** Full width, height chosen by the screen. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
