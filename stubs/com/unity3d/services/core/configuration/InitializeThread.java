/*
 * Stand-in for com.unity3d.services.core.configuration.InitializeThread (Unity Ads): a plain
 * replacement so the app's code runs; reset takes the SDK back to not initialized.
 */
package com.unity3d.services.core.configuration;

import com.unity3d.services.core.properties.SdkProperties;

public class InitializeThread {
    public static void reset() {
        SdkProperties.setInitialized(false);
    }
}
