/*
 * Stand-in for com.ironsource.mediationsdk.ISBannerSize (IronSource): a plain replacement so the
 * app's code runs; a banner size is a width and a height in dp.
 */
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);

    private final int width;
    private final int height;

    public ISBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
