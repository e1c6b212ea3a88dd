/*
 * Starts ad preloading and picks which prompt dialog, if any, to show when the app opens.
 */
package com.Dorririx;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.Dorririx.AdsBuilder.IntersHelper;
import com.Dorririx.AdsBuilder.RewardHelper;

import java.util.Random;

public class LibHelper {
    private static LibHelper _instance;
    private FragmentManager fragmentManager;

    public LibHelper() {

    }

    public static LibHelper instance() {
        if (_instance == null)
            _instance = new LibHelper();
        return _instance;
    }

    public void initLib(FragmentManager fm, Activity activity)
    {
        initAds(activity);
        if (Common.getInstance().isShowRating()) {
            showAskForRating(fm);
            return;
        }
        // Values 0 to 30 pass, 31 of 100. The openApp > 3 test below can only be reached once the
        // rating is saved, because otherwise isShowRating already returned true.
        if (new Random().nextInt(100) <= 30) {
            if (Common.getInstance().isShowRewardAds()) {
                if (PreferenceApp.getInstance().getOpenApp() > 3) {
                    showAskForReward(fm);
                }
            }
        }
    }

    public void initAds(Activity activity) {
        IntersHelper.getInstance().load(activity);
        RewardHelper.getInstance().load(activity);
    }

    public void showAskForRating(FragmentManager fm) {
        AskDialog.newInstance(true).show(fm, "ask_rating");
    }

    public void showAskForReward(FragmentManager fm) {
        AskDialog.newInstance(false).show(fm, "ask_reward");
    }
}
