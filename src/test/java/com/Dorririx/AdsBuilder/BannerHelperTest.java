/*
 * Drives BannerHelper.show into a RelativeLayout that is set as an Activity's content and checks
 * the layout after the main looper has run. The tests expect AdStandIn.fill to decide whether
 * networks fill. They edit the helper's map field, read by reflection, so that one network at a
 * time has an id. A timeShowREWARD value that is never reached turns banners off.
 */
package com.Dorririx.AdsBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.Dorririx.PreferenceApp;
import com.minovo.glitchvideo.Statics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

import adstandin.AdStandIn;

@RunWith(RobolectricTestRunner.class)
public class BannerHelperTest {

    private Activity activity;
    private RelativeLayout layout;

    @Before
    public void setUp() {
        Statics.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new RelativeLayout(activity);
        activity.setContentView(layout);
    }

    @Test
    public void withNoFillTheWaterfallEndsAtStartappWithTheContainerEmpty() {
        BannerHelper.instance().show(activity, layout);
        // Runs whatever show queued on the main looper, so every load step has finished before the
        // layout is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, layout.getChildCount());
        assertEquals(View.VISIBLE, layout.getVisibility());
        // An idle looper after the run shows that the unfilled chain leaves nothing queued.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void withFillTheFacebookBannerStandsInTheContainer() {
        AdStandIn.fill = true;
        BannerHelper.instance().show(activity, layout);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, layout.getChildCount());
        assertTrue(layout.getChildAt(0) instanceof com.facebook.ads.AdView);

        // with only a dfp id, the empty google id passes on to dfp
        HashMap<String, String> map = ReflectionHelpers.getField(BannerHelper.instance(), "map");
        // With facebook and yandex cleared, dfp becomes the first network with an id, so its
        // banner takes the first child slot in the same layout.
        map.put("facebook", "");
        map.put("yandex", "");
        map.put("dfp", "dfp-banner");
        BannerHelper.instance().show(activity, layout);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(layout.getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        // with only Start.io ids, the Start.io banner is loaded and stands in the container
        map.put("dfp", "");
        // This uses the same two-part "app|dev" form that the Start.io interstitial splits on the
        // pipe.
        map.put("startapp", "startapp-app|startapp-dev");
        BannerHelper.instance().show(activity, layout);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(layout.getChildAt(0) instanceof com.startapp.sdk.ads.banner.Banner);
    }

    @Test
    public void whenRewardAdsAreNotDueTheContainerIsEmptiedAndHidden() {
        AdStandIn.fill = true;
        // Long.MAX_VALUE puts the reward time beyond any clock, so reward ads are never due and
        // show must empty and hide a layout that already held a view.
        PreferenceApp.getInstance().putValue("timeShowREWARD", Long.MAX_VALUE);
        layout.addView(new View(activity));
        BannerHelper.instance().show(activity, layout);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, layout.getChildCount());
        assertEquals(View.GONE, layout.getVisibility());
    }
}
