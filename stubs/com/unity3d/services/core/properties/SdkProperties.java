/*
 * Stand-in for com.unity3d.services.core.properties.SdkProperties (Unity Ads): a plain replacement
 * so the app's code runs; holds whether the SDK is initialized.
 */
package com.unity3d.services.core.properties;

public class SdkProperties {
    private static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean initialized) {
        SdkProperties.initialized = initialized;
    }
}
