/*
 * Stand-in for com.ironsource.mediationsdk.sdk.BannerListener (IronSource): a plain replacement so
 * the app's code runs; the load events of a banner.
 */
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface BannerListener {
    void onBannerAdLoaded();

    void onBannerAdLoadFailed(IronSourceError error);
}
