/*
 * Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads): a plain replacement so
 * the app's code runs; the banner load events, empty by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
