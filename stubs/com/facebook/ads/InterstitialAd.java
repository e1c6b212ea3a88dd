/*
 * Stand-in for com.facebook.ads.InterstitialAd (Facebook Audience Network): a plain replacement so
 * the app's code runs; a load answers "no fill" on the main looper unless adstandin.AdStandIn.fill
 * is on, and a loaded ad "shows" by reporting displayed, then dismissed.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adstandin.AdStandIn;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /** The answer comes later on the main looper; a destroyed ad gives none. */
    @Override
    public void loadAd() {
        final boolean fill = AdStandIn.fill;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                if (fill) {
                    loaded = true;
                    adListener.onAdLoaded(InterstitialAd.this);
                } else {
                    adListener.onError(InterstitialAd.this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** A loaded ad is used up by showing it; false when there is nothing to show. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        final InterstitialAdListener listener = adListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialDisplayed(InterstitialAd.this);
                listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        return true;
    }

    @Override
    public void destroy() {
        adListener = null;
        loaded = false;
    }
}
