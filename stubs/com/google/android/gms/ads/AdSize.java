/*
 * Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads): a plain replacement so the
 * app's code runs; a size is a width and a height in dp.
 */
package com.google.android.gms.ads;

public class AdSize {
    /** Full screen width (-1), height chosen by the screen (-2). */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
