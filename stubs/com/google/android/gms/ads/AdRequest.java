/*
 * Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads): a plain replacement so
 * the app's code runs; a request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** The code a load failure reports when the network has no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
