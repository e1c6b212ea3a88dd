/*
 * Stand-in for com.yandex.mobile.ads.AdRequest (Yandex Mobile Ads): a plain replacement so the
 * app's code runs; a request carries nothing.
 */
package com.yandex.mobile.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
