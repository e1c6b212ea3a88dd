/*
 * Stand-in for com.startapp.sdk.ads.banner.Banner (Start.io): a plain replacement so the app's
 * code runs; an empty banner view that loadAd loads without attaching it, answering "no fill" on
 * the main looper unless adstandin.AdStandIn.fill is on.
 */
package com.startapp.sdk.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import adstandin.AdStandIn;

public class Banner extends FrameLayout {
    private BannerListener bannerListener;

    public Banner(Activity activity) {
        super(activity);
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    /** The answer goes to the listener set by the time it comes. The size is not used here. */
    public void loadAd(int width, int height) {
        final boolean fill = AdStandIn.fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (bannerListener == null) {
                    return;
                }
                if (fill) {
                    bannerListener.onReceiveAd(Banner.this);
                } else {
                    bannerListener.onFailedToReceiveAd(Banner.this);
                }
            }
        });
    }
}
