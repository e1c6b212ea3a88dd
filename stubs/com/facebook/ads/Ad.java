/*
 * Stand-in for com.facebook.ads.Ad (Facebook Audience Network): a plain replacement so the app's
 * code runs; what every ad of the network can do.
 */
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
