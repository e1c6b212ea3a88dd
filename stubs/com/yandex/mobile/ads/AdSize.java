/*
 * Stand-in for com.yandex.mobile.ads.AdSize (Yandex Mobile Ads): a plain replacement so the app's
 * code runs; a banner size is a width and a height in dp.
 */
package com.yandex.mobile.ads;

public class AdSize {
    public static final AdSize BANNER_320x50 = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
