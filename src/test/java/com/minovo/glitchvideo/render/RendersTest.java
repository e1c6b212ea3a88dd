/*
 * Drives MainActivity under Robolectric to check that picking each glitch effect and each trippy
 * filter puts the chosen render into its slot and into the render pipeline. The test first
 * launches and destroys one activity so that the effect list is saved to the default preferences.
 * It then flips every saved lock to unlocked and launches a second activity. For each pick it
 * fires a drag on the parent layout, and drawAndCheck then draws the pipeline and compares its
 * effect renders with the two slot fields.
 */
package com.minovo.glitchvideo.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.minovo.glitchvideo.MainActivity;
import com.minovo.glitchvideo.R;
import com.minovo.glitchvideo.Statics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.garlavik.ezfilter.core.FilterRender;

@RunWith(RobolectricTestRunner.class)
public class RendersTest {

    @Before
    public void setUp() {
        Statics.reset();
        Statics.hostMainActivity();
    }

    /** Slot renders are in the pipeline, and nothing else but no-op renders. */
    private static void drawAndCheck(MainActivity activity, FilterRender glitch, FilterRender trippy) {
        assertSame(glitch, activity.mCurrentRender1);
        assertSame(trippy, activity.mCurrentRender2);
        // The pipeline draws once before its render list is read.
        activity.mRenderPipeline.startRender();
        int effects = 0;
        for (FilterRender render : activity.mRenderPipeline.renders) {
            if (!(render instanceof NoFilterRender)) {
                effects++;
            }
        }
        // The expected count is the number of slots holding a real effect. For example, a glitch
        // effect beside a NoFilterRender trippy slot gives 1, so a render left over from an
        // earlier pick makes the count 2 and fails.
        int expected = (glitch instanceof NoFilterRender ? 0 : 1) + (trippy instanceof NoFilterRender ? 0 : 1);
        assertEquals(expected, effects);
        // These contains checks also cover a NoFilterRender slot, which the count skips.
        assertTrue(activity.mRenderPipeline.renders.contains(glitch));
        assertTrue(activity.mRenderPipeline.renders.contains(trippy));
    }

    private static void drag(MainActivity activity) {
        View parent = activity.findViewById(R.id.parent_lay);
        // The arguments are downTime 0, eventTime 0, a move at x 160 and y 100, and metaState 0.
        // The listener comes from the Robolectric shadow, so the event skips normal touch
        // dispatch.
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 160, 100, 0);
        shadowOf(parent).getOnTouchListener().onTouch(parent, event);
    }

    @Test
    public void everyEffectAndFilterIsDrawnInItsSlot() {
        // The first launch saves the effect list; with every entry unlocked there, all 55 open next time.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // With no saved list, the "" default makes replace do nothing. commit writes
        // synchronously, so the second launch reads the unlocked list.
        prefs.edit().putString("listFx", prefs.getString("listFx", "").replace("\"isLock\":true", "\"isLock\":false")).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Work posted to the main looper during launch runs before the array sizes are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(55, activity.glitchFxArray.size());
        assertEquals(36, activity.trippyFilterArray.size());

        activity.findViewById(R.id.glitch_fx).performClick();
        // The trippy slot is read once, so each glitch pick is checked against an unchanged second
        // slot.
        FilterRender trippy = activity.mCurrentRender2;
        for (int position = 0; position < 55; position++) {
            // The glitch pick goes through onItemClick with a null view and only the position.
            activity.onItemClick(null, position);
            drag(activity);
            drawAndCheck(activity, activity.glitchFxArray.get(position), trippy);
        }

        activity.findViewById(R.id.filter_fx).performClick();
        // The filters are the children of the first row of horizontalListView1, so all 36 must be
        // laid out as views for the clicks to reach them.
        ViewGroup row = (ViewGroup) activity.horizontalListView1.getChildAt(0);
        FilterRender glitch = activity.mCurrentRender1;
        for (int position = 0; position < 36; position++) {
            row.getChildAt(position).findViewById(R.id.filter_image).performClick();
            drag(activity);
            drawAndCheck(activity, glitch, activity.trippyFilterArray.get(position));
        }
    }
}
