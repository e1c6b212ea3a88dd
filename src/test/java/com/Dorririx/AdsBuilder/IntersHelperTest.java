/*
 * Follows IntersHelper through a filled load, a countdown dialog, showing and closing an
 * interstitial, and starting a screen afterwards. loadFilledAd loads with fill on and requires the
 * helper to be ready. Some tests then take the first controller from the controllers list of the
 * strategy that Saiba.MISERU() returns. Time moves only through the main looper: idle runs queued
 * work, and idling 3000 milliseconds runs out the countdown, after which the ad has shown and
 * closed. The shown time is read back from PreferenceApp, where it starts at 0.
 */
package com.Dorririx.AdsBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.Dorririx.PreferenceApp;
import com.facebook.ads.AdError;
import com.minovo.glitchvideo.BaseActivity;
import com.minovo.glitchvideo.Statics;
import com.renverex.Saiba;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import adstandin.AdStandIn;
import unnamed.BaseAdController;
import unnamed.DefaultObareiStrategy;
import unnamed.FacebookInterstitialAd;

@RunWith(RobolectricTestRunner.class)
public class IntersHelperTest {
    private BaseActivity activity;

    @Before
    public void setUp() {
        Statics.reset();
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    private void loadFilledAd() {
        AdStandIn.fill = true;
        IntersHelper.getInstance().load(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Stops the test here if filling did not make the helper ready, so every later step starts
        // from a ready ad.
        assertTrue(IntersHelper.getInstance().ready(activity));
    }

    @Test
    public void showAfterSavedPhotoCountsDownThenShowsAdAndSavesTimeOnClose() {
        loadFilledAd();
        // the first ready controller of the interstitial chain is the Facebook one
        BaseAdController facebook = (BaseAdController) ((DefaultObareiStrategy) Saiba.MISERU()).controllers.get(0);
        // The notifier held before the show is kept so the test can check by identity that the
        // close put a different one in its place.
        Runnable firstLoadRound = facebook.failedNotifier;

        IntersHelper.getInstance().show(activity);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Wait Ads is loading!", title.getText().toString());
        assertTrue(facebook.ready(activity));
        assertEquals(0, PreferenceApp.getInstance().getTimeShowInterAds());

        // Three seconds of looper time run out the countdown; afterwards the dialog must be gone,
        // the controller spent and a show time saved.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);

        assertFalse(dialog.isShowing());
        assertFalse(facebook.ready(activity));
        assertTrue(PreferenceApp.getInstance().getTimeShowInterAds() > 0);
        assertNotSame(firstLoadRound, facebook.failedNotifier);
    }

    @Test
    public void startActivityLibOpensScreenAfterAdClosesOrAtOnceWhenNoAdIsDue() {
        loadFilledAd();
        ShadowActivity shadowActivity = shadowOf(activity);
        Intent intent = new Intent(activity, BaseActivity.class);

        IntersHelper.getInstance().startActivityLib(activity, intent);
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing has started during the countdown; the intent goes out only after the ad has
        // closed.
        assertNull(shadowActivity.getNextStartedActivity());
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(intent, shadowActivity.getNextStartedActivity());

        // the interstitial was just shown, so the next one is not due
        Intent next = new Intent(activity, BaseActivity.class).putExtra("second", true);
        IntersHelper.getInstance().startActivityLib(activity, next);
        // This starts at once without any idling, because the interstitial shown just now keeps
        // the next one from being due within the one-minute gap that LibHelperTest checks.
        assertEquals(next, shadowActivity.getNextStartedActivity());
    }

    @Test
    public void startActivityLibOpensScreenWhenTheReadyAdFailsToShow() {
        loadFilledAd();
        FacebookInterstitialAd facebook = (FacebookInterstitialAd) ((DefaultObareiStrategy) Saiba.MISERU()).controllers.get(0);
        Intent intent = new Intent(activity, BaseActivity.class);

        IntersHelper.getInstance().startActivityLib(activity, intent);
        shadowOf(Looper.getMainLooper()).idle();
        // the network drops the ready ad and reports it, so there is nothing left to show
        facebook.interstitialAd.destroy();
        // The error reaches the controller through its own listener with a null ad; the screen
        // must still open after the countdown, and the second read returning null shows it opened
        // only once.
        facebook.listener.onError(null, new AdError(2001, "Show failed"));
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(intent, shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startActivityForResultLibOpensScreenAtOnceWithoutAdAndAfterAdWithOne() {
        ShadowActivity shadowActivity = shadowOf(activity);
        Intent intent = new Intent(activity, BaseActivity.class);
        IntersHelper.getInstance().load(activity);
        shadowOf(Looper.getMainLooper()).idle();

        // Without fill nothing is ready, so the screen starts at once with request code 7 and no
        // countdown dialog is ever shown.
        IntersHelper.getInstance().startActivityForResultLib(activity, intent, 7);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowActivity.getNextStartedActivityForResult();
        assertEquals(intent, started.intent);
        assertEquals(7, started.requestCode);
        assertNull(ShadowDialog.getLatestDialog());

        // After loadFilledAd the same call waits for the countdown and the ad, and the screen then
        // starts with request code 8 and a show time saved.
        loadFilledAd();
        IntersHelper.getInstance().startActivityForResultLib(activity, intent, 8);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowActivity.getNextStartedActivityForResult());
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        started = shadowActivity.getNextStartedActivityForResult();
        assertEquals(intent, started.intent);
        assertEquals(8, started.requestCode);
        assertTrue(PreferenceApp.getInstance().getTimeShowInterAds() > 0);
    }
}
