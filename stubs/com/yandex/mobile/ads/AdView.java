/*
 * Stand-in for com.yandex.mobile.ads.AdView (Yandex Mobile Ads): a plain replacement so the app's
 * code runs; an empty banner view whose load answers "no fill" on the main looper unless
 * adstandin.AdStandIn.fill is on.
 */
package com.yandex.mobile.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import adstandin.AdStandIn;

public class AdView extends FrameLayout {
    private String blockId;
    private AdSize adSize;
    private AdEventListener adEventListener;

    public AdView(Context context) {
        super(context);
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdEventListener(AdEventListener adEventListener) {
        this.adEventListener = adEventListener;
    }

    /** The answer comes later on the main looper; a destroyed view gives none. */
    public void loadAd(AdRequest adRequest) {
        final boolean fill = AdStandIn.fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adEventListener == null) {
                    return;
                }
                if (fill) {
                    adEventListener.onAdLoaded();
                } else {
                    adEventListener.onAdFailedToLoad(new AdRequestError(AdRequestError.Code.NO_FILL, "No fill"));
                }
            }
        });
    }

    public void destroy() {
        adEventListener = null;
        removeAllViews();
    }
}
