/*
 * Stand-in for com.facebook.ads.AdListener (Facebook Audience Network): a plain replacement so the
 * app's code runs; the events of an ad.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
