/*
 * Stand-in for com.socdm.d.adgeneration.ADGListener (Ad Generation ADG SDK): a plain replacement
 * so the app's code runs; the load events of a banner, empty by default.
 */
package com.socdm.d.adgeneration;

public abstract class ADGListener {
    public void onReceiveAd() {
    }

    public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {
    }
}
