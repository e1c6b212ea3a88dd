/*
 * Stand-in for com.facebook.ads.InterstitialAdListener (Facebook Audience Network): a plain
 * replacement so the app's code runs; the ad events plus the full-screen ones.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
