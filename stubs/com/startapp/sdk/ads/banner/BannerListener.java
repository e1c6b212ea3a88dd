/*
 * Stand-in for com.startapp.sdk.ads.banner.BannerListener (Start.io): a plain replacement so the
 * app's code runs; the events of a banner.
 */
package com.startapp.sdk.ads.banner;

import android.view.View;

public interface BannerListener {
    void onReceiveAd(View view);

    void onFailedToReceiveAd(View view);

    void onClick(View view);

    void onImpression(View view);
}
