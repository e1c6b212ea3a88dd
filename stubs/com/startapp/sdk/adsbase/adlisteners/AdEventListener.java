/*
 * Stand-in for com.startapp.sdk.adsbase.adlisteners.AdEventListener (Start.io): a plain
 * replacement so the app's code runs; the load events of an ad.
 */
package com.startapp.sdk.adsbase.adlisteners;

import com.startapp.sdk.adsbase.Ad;

public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
