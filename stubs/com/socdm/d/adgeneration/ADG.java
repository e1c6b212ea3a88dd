/*
 * Stand-in for com.socdm.d.adgeneration.ADG (Ad Generation ADG SDK): a plain replacement so the
 * app's code runs; an empty banner view whose start answers "no ad" on the main looper unless
 * adstandin.AdStandIn.fill is on.
 */
package com.socdm.d.adgeneration;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import adstandin.AdStandIn;

public class ADG extends FrameLayout {
    /** SP: the 320x50 smartphone banner. */
    public enum AdFrameSize {
        SP
    }

    private String locationId;
    private AdFrameSize adFrameSize;
    private ADGListener adListener;

    public ADG(Context context) {
        super(context);
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setAdFrameSize(AdFrameSize adFrameSize) {
        this.adFrameSize = adFrameSize;
    }

    public void setAdListener(ADGListener adListener) {
        this.adListener = adListener;
    }

    /** Starts loading; the answer comes later on the main looper, and none after destroyAdView. */
    public void start() {
        final boolean fill = AdStandIn.fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                if (fill) {
                    adListener.onReceiveAd();
                } else {
                    adListener.onFailedToReceiveAd(ADGConsts.ADGErrorCode.NO_AD);
                }
            }
        });
    }

    public void destroyAdView() {
        adListener = null;
        removeAllViews();
    }
}
