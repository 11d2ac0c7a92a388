/*
 * Stand-in for the Google Mobile Ads listener: the callbacks a banner load ends with.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
