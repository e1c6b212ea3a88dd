/*
 * Decides from PreferenceApp's stored timestamps and open counter whether interstitials, reward
 * prompts or the rating prompt are due.
 */
package com.Dorririx;

import java.util.Random;

public class Common {

    private static Common instance;
    /**
     * 1 * 60 * 1000 = 60000 ms, the minimum gap after the last recorded interstitial close.
     */
    private final long timeShowInter = 1 * 60 * 1000;
    private final long timeShowReward = 0 * 60 * 1000;
    public final long minute = 0;
    private final int rate = 100;

    public Common() {
    }

    public static Common getInstance() {
        if (instance == null) {
            instance = new Common();
        }
        return instance;
    }

    public boolean isShowInterAds() {
        if (isShowRewardAds()) {
            // nextInt(100) yields 0 to 99, and with rate at 100 no value exceeds it, so this
            // branch never returns false.
            if (new Random().nextInt(100) > rate) {
                return false;
            }
            if (System.currentTimeMillis() - PreferenceApp.getInstance().getTimeShowInterAds() > timeShowInter) {
                return true;
            }
        }
        return false;
    }

    public boolean isShowRewardAds() {
        // With timeShowReward at 0, any positive elapsed time passes; the stored default of 0
        // makes the first check true.
        if (System.currentTimeMillis() - PreferenceApp.getInstance().getTimeShowRewardAds() > timeShowReward) {
            return true;
        }
        return false;
    }

    public boolean isShowRating() {
        if (!PreferenceApp.getInstance().getRating()) {
            // Both the check and the counter bump happen here, so each call while the count is 3
            // or less adds one; from 4 on, it returns true until the rating is saved.
            if (PreferenceApp.getInstance().getOpenApp() > 3) {
                return true;
            }

            if (PreferenceApp.getInstance().getOpenApp() < 10) {
                PreferenceApp.getInstance().saveOpenApp();
            }
        }
        return false;
    }
}
