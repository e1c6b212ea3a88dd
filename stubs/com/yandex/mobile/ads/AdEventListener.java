/*
 * Stand-in for com.yandex.mobile.ads.AdEventListener (Yandex Mobile Ads): a plain replacement so
 * the app's code runs; the banner load events, with an empty implementation to extend.
 */
package com.yandex.mobile.ads;

public interface AdEventListener {
    void onAdLoaded();

    void onAdFailedToLoad(AdRequestError error);

    class SimpleAdEventListener implements AdEventListener {
        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdFailedToLoad(AdRequestError error) {
        }
    }
}
