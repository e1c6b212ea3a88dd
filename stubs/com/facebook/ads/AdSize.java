/*
 * Stand-in for com.facebook.ads.AdSize (Facebook Audience Network): a plain replacement so the
 * app's code runs; a banner size is its width (-1: the screen's) and height in dp.
 */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
