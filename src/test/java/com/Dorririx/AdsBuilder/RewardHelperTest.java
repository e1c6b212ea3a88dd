/*
 * Checks how RewardHelper reports the outcome of a rewarded ad to a RewardCallback and records
 * when one was shown. Each test loads, idles the main looper, shows, idles again, and then reads
 * the callback counts or the reward time in PreferenceApp. successes and failures count the
 * callback's calls.
 */
package com.Dorririx.AdsBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.Dorririx.PreferenceApp;
import com.minovo.glitchvideo.BaseActivity;
import com.minovo.glitchvideo.Statics;
import com.minovo.glitchvideo.interfaces.RewardCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adstandin.AdStandIn;
import unnamed.InterstitialAdManager;

@RunWith(RobolectricTestRunner.class)
public class RewardHelperTest {
    private BaseActivity activity;
    /**
     * JUnit creates a new test instance for each test method, so both counters start at zero in
     * every test.
     */
    private final int[] successes = new int[1];
    private final int[] failures = new int[1];
    private final RewardCallback callback = new RewardCallback() {
        @Override
        public void onSuccess() {
            successes[0]++;
        }

        @Override
        public void onFail() {
            failures[0]++;
        }
    };

    @Before
    public void setUp() {
        Statics.reset();
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    private void loadAndIdle() {
        RewardHelper.getInstance().load(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showCallBackWithFillCallsOnSuccessOnce() {
        AdStandIn.fill = true;
        loadAndIdle();

        RewardHelper.getInstance().showCallBack(activity, callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, successes[0]);
        assertEquals(0, failures[0]);

        // the same Unity controller, shown again as IntersHelper shows it, grants nothing
        InterstitialAdManager.getInstance().closed(() -> { });
        InterstitialAdManager.getInstance().show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, successes[0]);
    }

    @Test
    public void showCallBackWithoutFillCallsOnFail() {
        // fill is not set in this test, so the load leaves no ad and showCallBack must end in
        // exactly one onFail.
        loadAndIdle();

        RewardHelper.getInstance().showCallBack(activity, callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, successes[0]);
        assertEquals(1, failures[0]);
    }

    @Test
    public void showWithFillSavesRewardTime() {
        AdStandIn.fill = true;
        loadAndIdle();
        // No reward time is stored before the show, so a positive value afterwards can only have
        // come from it.
        assertEquals(0, PreferenceApp.getInstance().getTimeShowRewardAds());

        RewardHelper.getInstance().show(activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PreferenceApp.getInstance().getTimeShowRewardAds() > 0);
    }
}
