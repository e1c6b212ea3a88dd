/*
 * Stand-in for com.yandex.mobile.ads.InterstitialEventListener (Yandex Mobile Ads): a plain
 * replacement so the app's code runs; the events of a full-screen ad.
 */
package com.yandex.mobile.ads;

public interface InterstitialEventListener {
    void onInterstitialLoaded();

    void onInterstitialFailedToLoad(AdRequestError error);

    void onInterstitialShown();

    void onInterstitialDismissed();
}
