/*
 * Stand-in for com.ironsource.mediationsdk.IronSource (IronSource): a plain replacement so the
 * app's code runs; a banner load answers "no fill" on the main looper unless
 * adstandin.AdStandIn.fill is on.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;

import adstandin.AdStandIn;

public class IronSource {
    private static String appKey;

    /** Remembers the app key. */
    public static void init(Activity activity, String appKey) {
        IronSource.appKey = appKey;
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    /** The answer goes to the banner's listener later; a destroyed banner gives none. */
    public static void loadBanner(final IronSourceBannerLayout banner) {
        final boolean fill = AdStandIn.fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (banner.destroyed || banner.bannerListener == null) {
                    return;
                }
                if (fill) {
                    banner.bannerListener.onBannerAdLoaded();
                } else {
                    banner.bannerListener.onBannerAdLoadFailed(
                            new IronSourceError(IronSourceError.ERROR_BN_LOAD_NO_FILL, "No fill"));
                }
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroyed = true;
        banner.removeAllViews();
    }
}
