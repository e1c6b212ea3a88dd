/*
 * Stand-in for com.facebook.ads.AdView (Facebook Audience Network): a plain replacement so the
 * app's code runs; an empty banner view whose load answers "no fill" on the main looper unless
 * adstandin.AdStandIn.fill is on.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import adstandin.AdStandIn;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The answer comes later on the main looper; a destroyed view gives none. */
    @Override
    public void loadAd() {
        final boolean fill = AdStandIn.fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                if (fill) {
                    adListener.onAdLoaded(AdView.this);
                } else {
                    adListener.onError(AdView.this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                }
            }
        });
    }

    @Override
    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}
