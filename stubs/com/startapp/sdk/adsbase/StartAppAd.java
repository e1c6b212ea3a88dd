/*
 * Stand-in for com.startapp.sdk.adsbase.StartAppAd (Start.io): a plain replacement so the app's
 * code runs; a load answers "no fill" on the main looper unless adstandin.AdStandIn.fill is on,
 * and a loaded ad "shows" by reporting displayed, then hidden.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import adstandin.AdStandIn;

public class StartAppAd extends Ad {
    static boolean splashDisabled;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean closed;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public static void disableSplash() {
        splashDisabled = true;
    }

    /** The answer comes later on the main looper; a closed ad gives none. */
    public void loadAd(final AdEventListener listener) {
        final boolean fill = AdStandIn.fill;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (closed) {
                    return;
                }
                if (fill) {
                    ready = true;
                    listener.onReceiveAd(StartAppAd.this);
                } else {
                    listener.onFailedToReceiveAd(StartAppAd.this);
                }
            }
        });
    }

    /** A loaded ad is used up by showing it; without one the listener hears adNotDisplayed. */
    public void showAd(final AdDisplayListener listener) {
        final boolean shows = ready;
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shows) {
                    listener.adDisplayed(StartAppAd.this);
                    listener.adHidden(StartAppAd.this);
                } else {
                    listener.adNotDisplayed(StartAppAd.this);
                }
            }
        });
    }

    /** Drops the loaded ad and any load still on its way. */
    public void close() {
        closed = true;
        ready = false;
    }
}
