/*
 * Stand-in for com.unity3d.ads.UnityAds (Unity Ads): a plain replacement so the app's code runs;
 * no placement is ever ready unless adstandin.AdStandIn.fill is on, and a ready placement "shows"
 * by reporting start, then a completed finish, on the main looper.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.services.core.properties.SdkProperties;

import adstandin.AdStandIn;

public class UnityAds {
    private static String gameId;
    private static IUnityAdsListener listener;

    public enum UnityAdsError {
        SHOW_ERROR
    }

    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    /** Remembers the game and the listener that hears every later event. */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        UnityAds.gameId = gameId;
        UnityAds.listener = listener;
        SdkProperties.setInitialized(true);
    }

    public static boolean isInitialized() {
        return SdkProperties.isInitialized();
    }

    public static boolean isReady(String placementId) {
        return AdStandIn.fill && isInitialized();
    }

    /** A placement that is not ready reports a show error instead. */
    public static void show(Activity activity, final String placementId) {
        final boolean ready = isReady(placementId);
        final IUnityAdsListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (ready) {
                    target.onUnityAdsStart(placementId);
                    target.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                } else {
                    target.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
                }
            }
        });
    }
}
