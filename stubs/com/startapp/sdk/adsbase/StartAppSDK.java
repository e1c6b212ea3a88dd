/*
 * Stand-in for com.startapp.sdk.adsbase.StartAppSDK (Start.io): a plain replacement so the app's
 * code runs; init only remembers the account it was given.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    static String appId;
    static String devId;
    static boolean returnAds;

    public static void init(Context context, String appId, String devId, boolean returnAds) {
        StartAppSDK.appId = appId;
        StartAppSDK.devId = devId;
        StartAppSDK.returnAds = returnAds;
    }
}
