/*
 * Tests the app-wide behavior that starting a screen and PreferenceApp drive. Starting a
 * BaseActivity loads ads and counts an opening. The rating prompt appears from the fifth check on,
 * and interstitials need more than a minute since the last one plus the reward check.
 * PreferenceApp.putValue is tried with each value type. Common reads its decisions from
 * PreferenceApp, so the tests write preference values directly to reach each case.
 */
package com.Dorririx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.Dorririx.AdsBuilder.IntersHelper;
import com.Dorririx.AdsBuilder.RewardHelper;
import com.minovo.glitchvideo.BaseActivity;
import com.minovo.glitchvideo.MainActivity;
import com.minovo.glitchvideo.Statics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adstandin.AdStandIn;

@RunWith(RobolectricTestRunner.class)
public class LibHelperTest {

    @Before
    public void setUp() {
        Statics.reset();
    }

    @Test
    public void startingAScreenLoadsAdsAndCountsTheOpening() {
        AdStandIn.fill = true;
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Ads start loading when the activity is created, and idling the looper lets those loads
        // finish before readiness is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(IntersHelper.getInstance().ready(activity));
        assertTrue(RewardHelper.getInstance().ready(activity));
        assertEquals(1, PreferenceApp.getInstance().getOpenApp());
    }

    @Test
    public void fifthStartAsksForARatingAndRateSavesItAndOpensTheStore() {
        Statics.hostMainActivity();
        // With the counter already at 4, creating MainActivity makes the fifth check, which shows
        // the prompt as an AskDialog tagged ask_rating.
        PreferenceApp.getInstance().putValue(PreferenceApp.preferenKey.OPENAPP, 4);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AskDialog prompt = (AskDialog) activity.getSupportFragmentManager().findFragmentByTag("ask_rating");
        ((AlertDialog) prompt.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PreferenceApp.getInstance().getRating());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.minovo.glitchvideo", store.getDataString());
        // Once a rating is saved, a later start shows no prompt.
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(later.getSupportFragmentManager().findFragmentByTag("ask_rating"));
    }

    @Test
    public void ratingIsAskedFromFifthCallUntilARatingIsSaved() {
        Common common = Common.getInstance();
        // Each of the first four calls returns false and raises the counter by one, so after call
        // n the count is n.
        for (int call = 1; call <= 4; call++) {
            assertFalse(common.isShowRating());
            assertEquals(call, PreferenceApp.getInstance().getOpenApp());
        }
        // From the fifth call on the answer is true and the counter stays at 4, until saveRating
        // turns the answer false, still without changing the count.
        assertTrue(common.isShowRating());
        assertTrue(common.isShowRating());
        assertEquals(4, PreferenceApp.getInstance().getOpenApp());

        PreferenceApp.getInstance().saveRating();
        assertFalse(common.isShowRating());
        assertEquals(4, PreferenceApp.getInstance().getOpenApp());
    }

    @Test
    public void interstitialNeedsMoreThanAMinuteSinceLastOneAndRewardCheck() {
        Common common = Common.getInstance();
        PreferenceApp preferences = PreferenceApp.getInstance();
        assertTrue(common.isShowInterAds());

        preferences.saveTimeShowInterAds();
        assertFalse(common.isShowInterAds());
        // 59 seconds ago is still too recent while 61 seconds ago is allowed, so the cut-off lies
        // between those two values.
        preferences.putValue("timeShowInter", System.currentTimeMillis() - 59000L);
        assertFalse(common.isShowInterAds());
        preferences.putValue("timeShowInter", System.currentTimeMillis() - 61000L);
        assertTrue(common.isShowInterAds());

        // a reward time not yet passed blocks interstitials too
        preferences.putValue("timeShowREWARD", System.currentTimeMillis() + 10000L);
        assertFalse(common.isShowRewardAds());
        assertFalse(common.isShowInterAds());
    }

    @Test
    public void putValueStoresEachTypeAndNullRemoves() {
        PreferenceApp preferences = PreferenceApp.getInstance();
        preferences.putValue(PreferenceApp.preferenKey.OPENAPP, 3);
        preferences.putValue(PreferenceApp.preferenKey.RATING, true);
        preferences.putValue("timeShowInter", 1234L);
        preferences.putValue("name", "glitch");
        preferences.putValue("level", 0.5f);
        // putValue writes int, boolean, long, String and float values; the double is dropped
        // without an error and no key is written for it.
        preferences.putValue("unsupported", 2.5d);
        assertEquals(3, preferences.getOpenApp());
        assertTrue(preferences.getRating());
        assertEquals(1234L, preferences.getTimeShowInterAds());
        // The values are read straight from the SharedPreferences file named ApplicationPreference
        // in private mode, which is where putValue writes them.
        SharedPreferences stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("ApplicationPreference", 0);
        assertEquals("glitch", stored.getString("name", null));
        assertEquals(0.5f, stored.getFloat("level", 0f), 0f);
        assertFalse(stored.contains("unsupported"));

        // A null value removes the key, and getOpenApp then falls back to 0.
        preferences.putValue(PreferenceApp.preferenKey.OPENAPP, null);
        assertFalse(stored.contains(PreferenceApp.preferenKey.OPENAPP));
        assertEquals(0, preferences.getOpenApp());
    }
}
