/*
 * Stand-in for com.yandex.mobile.ads.InterstitialAd (Yandex Mobile Ads): a plain replacement so
 * the app's code runs; a load answers "no fill" on the main looper unless adstandin.AdStandIn.fill
 * is on, and a loaded ad "shows" by reporting shown, then dismissed.
 */
package com.yandex.mobile.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adstandin.AdStandIn;

public class InterstitialAd {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String blockId;
    private InterstitialEventListener interstitialEventListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setInterstitialEventListener(InterstitialEventListener interstitialEventListener) {
        this.interstitialEventListener = interstitialEventListener;
    }

    /** The answer comes later on the main looper; a destroyed ad gives none. */
    public void loadAd(AdRequest adRequest) {
        final boolean fill = AdStandIn.fill;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (interstitialEventListener == null) {
                    return;
                }
                if (fill) {
                    loaded = true;
                    interstitialEventListener.onInterstitialLoaded();
                } else {
                    interstitialEventListener.onInterstitialFailedToLoad(
                            new AdRequestError(AdRequestError.Code.NO_FILL, "No fill"));
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** A loaded ad is used up by showing it; without one nothing happens. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final InterstitialEventListener listener = interstitialEventListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialShown();
                listener.onInterstitialDismissed();
            }
        });
    }

    public void destroy() {
        interstitialEventListener = null;
        loaded = false;
    }
}
