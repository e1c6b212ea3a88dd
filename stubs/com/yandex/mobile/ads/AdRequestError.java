/*
 * Stand-in for com.yandex.mobile.ads.AdRequestError (Yandex Mobile Ads): a plain replacement so
 * the app's code runs; an error code with its description.
 */
package com.yandex.mobile.ads;

public class AdRequestError {
    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /** The code, as logs read it. */
    @Override
    public String toString() {
        return String.valueOf(code);
    }

    public static class Code {
        /** The network had no ad for the request. */
        public static final int NO_FILL = 4;
    }
}
