/*
 * Stand-in for com.facebook.ads.AdError (Facebook Audience Network): a plain replacement so the
 * app's code runs; an error code with its message.
 */
package com.facebook.ads;

public class AdError {
    /** The code of a load the network had no ad for. */
    public static final int NO_FILL_ERROR_CODE = 1001;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
