/*
 * Stand-in for com.startapp.sdk.adsbase.adlisteners.AdDisplayListener (Start.io): a plain
 * replacement so the app's code runs; the display events of an ad.
 */
package com.startapp.sdk.adsbase.adlisteners;

import com.startapp.sdk.adsbase.Ad;

public interface AdDisplayListener {
    void adDisplayed(Ad ad);

    void adHidden(Ad ad);

    void adNotDisplayed(Ad ad);
}
