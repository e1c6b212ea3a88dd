/*
 * Stand-in for com.startapp.sdk.adsbase.Ad (Start.io): a plain replacement so the app's code runs;
 * the ad type the listeners are told about, with its loaded state.
 */
package com.startapp.sdk.adsbase;

public abstract class Ad {
    boolean ready;

    public boolean isReady() {
        return ready;
    }
}
