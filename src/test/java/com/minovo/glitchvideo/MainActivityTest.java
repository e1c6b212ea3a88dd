/*
 * Robolectric tests that drive MainActivity through launch, the glitch and trippy effect panels,
 * the locked-effect unlock dialog, drag adjustment, hand mode and the rating dialog. Each test
 * first has Statics drop leftover singletons and register a back camera and Picasso's provider,
 * then builds the activity with start(), which idles the main looper so posted work has run.
 * Helpers read the effect list the activity saves as JSON, find list item views and the tutorial
 * overlay, and feed synthetic touches straight to the root layout's listener. Several tests build
 * a second activity in the same test to check what persisted across launches.
 */
package com.minovo.glitchvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minovo.glitchvideo.models.FxFilter;
import com.minovo.glitchvideo.render.NoFilterRender;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import adstandin.AdStandIn;
import cn.garlavik.ezfilter.core.FilterRender;

/**
 * Robolectric gives each test a new application with empty preferences, so every test starts as a
 * first launch unless it builds a second activity itself.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * reset runs before hostMainActivity so the static singletons tied to the previous test's
     * application are gone before this test's camera and provider are set up.
     */
    @Before
    public void setUp() {
        Statics.reset();
        Statics.hostMainActivity();
    }

    /**
     * setup() moves the activity through create, start and resume; idling the looper then runs
     * anything those callbacks posted, so callers see the settled state.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Parses the "listFx" JSON from default preferences into FxFilter objects; with no saved key
     * the string is null and Gson returns null.
     */
    private static List<FxFilter> savedEffects() {
        String json = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("listFx", null);
        return new Gson().fromJson(json, new TypeToken<ArrayList<FxFilter>>() {
        }.getType());
    }

    /** The glitch list's item view as the adapter bound it, scrolled into view first. */
    private static View glitchItem(MainActivity activity, int position) {
        // RecyclerView only holds view holders for laid-out positions, so scrolling and idling
        // first lets positions such as 25 or 29 be found instead of yielding null.
        RecyclerView list = activity.findViewById(R.id.recycle_filter_fx);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The horizontal list's first child is a LinearLayout row with one child per filter, so a
     * position indexes that row directly with no scrolling.
     */
    private static View trippyItem(MainActivity activity, int position) {
        LinearLayout row = (LinearLayout) activity.horizontalListView1.getChildAt(0);
        return row.getChildAt(position);
    }

    /**
     * Searches only the decor view's direct children; null means no tutorial overlay was added.
     */
    private static TapTargetView tutorial(MainActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) return (TapTargetView) decor.getChildAt(i);
        }
        return null;
    }

    /**
     * Calls the root layout's touch listener directly rather than dispatching, at the given x and
     * a fixed y of 100, and returns whether the listener consumed the event.
     */
    private static boolean touch(MainActivity activity, int action, float x) {
        View parent = activity.findViewById(R.id.parent_lay);
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 100f, 0);
        return shadowOf(parent).getOnTouchListener().onTouch(parent, event);
    }

    /**
     * getDeclaredField sees only fields declared on the render's own class, so a field inherited
     * from a superclass throws NoSuchFieldException here.
     */
    private static float field(Object render, String name) throws Exception {
        Field field = render.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.getFloat(render);
    }

    @Test
    public void startsFromTheLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.minovo.glitchvideo");
        assertNotNull(launch);
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The first launch opens camera id 0, the back camera registered in setUp, and both
        // pipeline slots start as separate NoFilterRender instances.
        assertTrue(activity.isCamera);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(activity.mCurrentRender1 instanceof NoFilterRender);
        assertTrue(activity.mCurrentRender2 instanceof NoFilterRender);
        assertNotSame(activity.mCurrentRender1, activity.mCurrentRender2);
        assertEquals(Arrays.asList(activity.mCurrentRender1, activity.mCurrentRender2), activity.mRenderPipeline.renders);

        // The first launch saves 55 effects, the same count as the in-memory glitch list.
        List<FxFilter> effects = savedEffects();
        assertEquals(55, effects.size());
        assertEquals(55, activity.glitchFxArray.size());
        // A second preferences file holds a JSON list of 47 counters, each starting at 2.
        SharedPreferences locked = context.getSharedPreferences("glitchcam_MyPrefsFile_1", 0);
        List<Integer> ads = new Gson().fromJson(locked.getString("adsArray", null),
                new TypeToken<ArrayList<Integer>>() {
                }.getType());
        assertEquals(47, ads.size());
        for (int count : ads) assertEquals(2, count);
        // first_time becomes 1 on first launch, which is when the tutorial overlay appears.
        assertEquals(1, locked.getInt("first_time", 0));
        assertNotNull(tutorial(activity));

        // The second activity shares the same preferences, so first_time of 1 skips the tutorial
        // and the saved list stays at 55 rather than growing on reload.
        MainActivity second = start();
        assertNull(tutorial(second));
        assertEquals(55, savedEffects().size());

        // Only prints a summary; nothing here is asserted.
        System.out.println("Started MainActivity: camera preview with " + activity.mRenderPipeline.renders.size()
                + " renders, " + effects.size() + " effects, " + activity.trippyFilterArray.size() + " filters");
    }

    @Test
    public void glitchPanelSwapsSlotOneAndShowsTheSwipeHintOnce() {
        MainActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recycle_filter_fx);
        assertEquals(View.GONE, list.getVisibility());

        // Opening the glitch panel sets filtertype 1 and hides the trippy list, so only one panel
        // is visible at a time.
        activity.glitchIcon.performClick();
        assertEquals(1, activity.filtertype);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.horizontalListView1.getVisibility());
        // Idling lets the newly visible RecyclerView lay out before items are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // Effect 0 takes slot one but offers no slider, so neither the seek bar nor the swipe hint
        // shows.
        glitchItem(activity, 0).performClick();
        assertSame(activity.glitchFxArray.get(0), activity.mCurrentRender1);
        assertEquals(View.GONE, activity.seekBar.getVisibility());
        assertEquals(View.GONE, activity.swipeHand.getVisibility());

        // Effect 1 shows the seek bar at its default of 50 and the one-time swipe hint, recording
        // first_time_2 so the hint is not repeated.
        glitchItem(activity, 1).performClick();
        FilterRender lightening = activity.glitchFxArray.get(1);
        assertSame(lightening, activity.mCurrentRender1);
        assertTrue(activity.mRenderPipeline.renders.contains(lightening));
        assertEquals(View.VISIBLE, activity.seekBar.getVisibility());
        assertEquals(50, activity.seekBar.getProgress());
        assertEquals(View.VISIBLE, activity.swipeHand.getVisibility());
        assertEquals(1, activity.getSharedPreferences("glitchcam_MyPrefsFile_1", 0).getInt("first_time_2", 0));
        // Advancing the clock 4 seconds runs the delayed hide of the swipe hint.
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, activity.swipeHand.getVisibility());

        // Choosing another effect replaces slot one in the pipeline: the old render is removed and
        // the new one appears exactly once, not appended alongside.
        glitchItem(activity, 29).performClick();
        FilterRender oldMove = activity.glitchFxArray.get(29);
        assertSame(oldMove, activity.mCurrentRender1);
        assertFalse(activity.mRenderPipeline.renders.contains(lightening));
        assertEquals(1, activity.mRenderPipeline.renders.stream().filter(r -> r == oldMove).count());
        assertEquals(View.GONE, activity.seekBar.getVisibility());

        // A second click on the glitch icon toggles the panel closed and filtertype back to 0.
        activity.glitchIcon.performClick();
        assertEquals(0, activity.filtertype);
        assertEquals(View.GONE, list.getVisibility());

        // The second activity reads first_time_2 as already set, so picking effect 2 shows no
        // hint.
        MainActivity second = start();
        second.glitchIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        glitchItem(second, 2).performClick();
        assertSame(second.glitchFxArray.get(2), second.mCurrentRender1);
        assertEquals(View.GONE, second.swipeHand.getVisibility());
    }

    @Test
    public void lockedEffectWithNoVideoToShowStaysLocked() {
        MainActivity activity = start();
        activity.glitchIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Effect 5 is locked in a fresh install, shown by its locked_filter overlay.
        View item = glitchItem(activity, 5);
        assertEquals(View.VISIBLE, item.findViewById(R.id.locked_filter).getVisibility());
        FilterRender before = activity.mCurrentRender1;

        item.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Unlock premium glitch", shadowOf(dialog).getTitle().toString());
        // With AdStandIn.fill left false by reset, confirming the unlock finds no video, shows a
        // toast and leaves slot one, the pipeline and the saved lock unchanged.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals("Videos are not available now. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertSame(before, activity.mCurrentRender1);
        assertFalse(activity.mRenderPipeline.renders.contains(activity.glitchFxArray.get(5)));
        assertTrue(savedEffects().get(5).isLock);
        assertEquals(View.VISIBLE, glitchItem(activity, 5).findViewById(R.id.locked_filter).getVisibility());
    }

    @Test
    public void watchingTheVideoUnlocksTheEffectForGood() {
        // Setting fill before start lets the activity's ads report a video to show.
        AdStandIn.fill = true;
        MainActivity activity = start();
        // Advancing 60 seconds runs the work the activity delays after start before the panel is
        // used.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        activity.glitchIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        glitchItem(activity, 25).performClick();
        // Confirming the dialog and advancing 10 seconds lets the video flow complete and the
        // effect apply.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        FilterRender triangle = activity.glitchFxArray.get(25);
        assertSame(triangle, activity.mCurrentRender1);
        assertTrue(activity.mRenderPipeline.renders.contains(triangle));
        assertEquals(View.VISIBLE, activity.seekBar.getVisibility());
        // The unlock is written into the saved effect list, so the item's overlay hides at once.
        assertFalse(savedEffects().get(25).isLock);
        assertEquals(View.GONE, glitchItem(activity, 25).findViewById(R.id.locked_filter).getVisibility());

        // A new activity rebuilds from the saved list: effect 25 stays unlocked while its
        // neighbour 26 remains locked, so only the watched effect changes.
        MainActivity second = start();
        second.glitchIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, glitchItem(second, 25).findViewById(R.id.locked_filter).getVisibility());
        assertEquals(View.VISIBLE, glitchItem(second, 26).findViewById(R.id.locked_filter).getVisibility());
    }

    @Test
    public void trippyPanelSwapsSlotTwo() {
        MainActivity activity = start();
        activity.glitchIcon.performClick();
        // Clicking the filter icon while the glitch panel is open switches straight to filtertype
        // 2 and hides the glitch list.
        activity.filterIcon.performClick();
        assertEquals(2, activity.filtertype);
        assertEquals(View.VISIBLE, activity.horizontalListView1.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycle_filter_fx).getVisibility());

        // The row holds 36 filters; the sampled names check the first entry, both ends of the
        // TRIPPY run at 1 and 16, and both ends of the DUOTONE run at 17 and 35.
        assertEquals(36, ((ViewGroup) activity.horizontalListView1.getChildAt(0)).getChildCount());
        String[] names = {"NONE", "TRIPPY 1", "TRIPPY 16", "DUOTONE 1", "DUOTONE 19"};
        int[] positions = {0, 1, 16, 17, 35};
        for (int i = 0; i < names.length; i++) {
            TextView name = trippyItem(activity, positions[i]).findViewById(R.id.filter_name_tv);
            assertEquals(names[i], name.getText().toString());
        }

        // The click listener sits on the filter_image child, not the row item itself.
        trippyItem(activity, 3).findViewById(R.id.filter_image).performClick();
        FilterRender third = activity.trippyFilterArray.get(3);
        assertSame(third, activity.mCurrentRender2);
        assertTrue(activity.mRenderPipeline.renders.contains(third));
        // Trippy filters start the seek bar at 100, unlike the glitch default of 50, and also
        // trigger the one-time swipe hint.
        assertEquals(100, activity.seekBar.getProgress());
        assertEquals(View.VISIBLE, activity.seekBar.getVisibility());
        assertEquals(View.VISIBLE, activity.swipeHand.getVisibility());
        assertEquals(1, activity.getSharedPreferences("glitchcam_MyPrefsFile_1", 0).getInt("first_time_2", 0));
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, activity.swipeHand.getVisibility());

        trippyItem(activity, 20).findViewById(R.id.filter_image).performClick();
        assertSame(activity.trippyFilterArray.get(20), activity.mCurrentRender2);
        assertFalse(activity.mRenderPipeline.renders.contains(third));

        // Position 0 is NONE: it replaces the previous filter in slot two and hides the seek bar.
        trippyItem(activity, 0).findViewById(R.id.filter_image).performClick();
        assertSame(activity.trippyFilterArray.get(0), activity.mCurrentRender2);
        assertFalse(activity.mRenderPipeline.renders.contains(activity.trippyFilterArray.get(20)));
        assertEquals(View.GONE, activity.seekBar.getVisibility());

        // Clicking the filter icon again closes the trippy panel and resets filtertype to 0.
        activity.filterIcon.performClick();
        assertEquals(0, activity.filtertype);
        assertEquals(View.GONE, activity.horizontalListView1.getVisibility());
    }

    @Test
    public void draggingAdjustsOnlyTheOpenPanelsRender() throws Exception {
        MainActivity activity = start();
        // Dividing the display width by 100 gives one seek-bar step per slice, so a touch at x =
        // 30 * step maps to progress 30, which becomes 0.3 on the render.
        int step = activity.getWindowManager().getDefaultDisplay().getWidth() / 100;
        activity.glitchIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        glitchItem(activity, 1).performClick();
        FilterRender lightening = activity.mCurrentRender1;
        // The filter icon switches the open panel to trippy, so the next drag goes to slot two.
        activity.filterIcon.performClick();
        trippyItem(activity, 3).findViewById(R.id.filter_image).performClick();
        FilterRender lookup = activity.mCurrentRender2;

        // With the trippy panel open the move sets lookup's mix to 0.3, while lightening keeps 0.5
        // from its seek-bar default of 50.
        assertTrue(touch(activity, MotionEvent.ACTION_MOVE, 30 * step));
        assertEquals(30, activity.seekBar.getProgress());
        assertEquals(0.3f, field(lookup, "mix"), 1e-6);
        assertEquals(0.5f, field(lightening, "sliderValue"), 1e-6);

        // Reopening the glitch panel makes the drag reach slot one: 80 steps set sliderValue to
        // 0.8 and leave the trippy mix at 0.3.
        activity.glitchIcon.performClick();
        touch(activity, MotionEvent.ACTION_MOVE, 80 * step);
        assertEquals(80, activity.seekBar.getProgress());
        assertEquals(0.8f, field(lightening, "sliderValue"), 1e-6);
        assertEquals(0.3f, field(lookup, "mix"), 1e-6);

        // This click closes the glitch panel, so the drag still moves the seek bar to 10 but
        // changes neither render.
        activity.glitchIcon.performClick();
        touch(activity, MotionEvent.ACTION_MOVE, 10 * step);
        assertEquals(10, activity.seekBar.getProgress());
        assertEquals(0.8f, field(lightening, "sliderValue"), 1e-6);
        assertEquals(0.3f, field(lookup, "mix"), 1e-6);
    }

    @Test
    public void handModeFollowsTheFinger() {
        MainActivity activity = start();
        // Without hand mode a lifted finger leaves the static flag at 0.
        touch(activity, MotionEvent.ACTION_UP, 50);
        assertEquals(0, FilterRender.isActiveHand);

        // Turning hand mode on sets the shared static flag to 1 and shows a hint toast.
        activity.handIcon.performClick();
        assertEquals(1, FilterRender.isActiveHand);
        assertEquals("Tap anywhere on screen after selected filter!", ShadowToast.getTextOfLatestToast());
        // While a finger is down or moving the flag drops to 0, and lifting restores 1.
        touch(activity, MotionEvent.ACTION_DOWN, 50);
        assertEquals(0, FilterRender.isActiveHand);
        touch(activity, MotionEvent.ACTION_MOVE, 60);
        assertEquals(0, FilterRender.isActiveHand);
        touch(activity, MotionEvent.ACTION_UP, 60);
        assertEquals(1, FilterRender.isActiveHand);

        // A second click turns hand mode off, after which lifting no longer sets the flag.
        activity.handIcon.performClick();
        assertEquals(0, FilterRender.isActiveHand);
        touch(activity, MotionEvent.ACTION_UP, 60);
        assertEquals(0, FilterRender.isActiveHand);
    }

    @Test
    public void ratingDialogComesOnTheThirdClickOnly() {
        MainActivity activity = start();
        activity.glitchIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        glitchItem(activity, 1).performClick();
        glitchItem(activity, 2).performClick();
        // Two effect clicks show no dialog, so any dialog after the third comes from that click.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        glitchItem(activity, 3).performClick();
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(rating);
        assertEquals("Rate Glitch Video Effect", shadowOf(rating).getTitle().toString());
        assertTrue(rating.isShowing());

        // Resetting the shadow's dialog record means a null below proves the fourth click showed
        // no new dialog.
        rating.dismiss();
        ShadowAlertDialog.reset();
        glitchItem(activity, 4).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
