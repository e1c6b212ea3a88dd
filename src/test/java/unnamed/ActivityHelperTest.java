/*
 * Checks ActivityHelper under Robolectric. The launcher class name it finds in the manifest is
 * MainActivity. isActivityAlive is false for null and true for a set-up activity. It turns false
 * once finishActivity has marked the activity finishing, and it is also false for one destroyed
 * without finishing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.minovo.glitchvideo.MainActivity;
import com.minovo.glitchvideo.Statics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityHelperTest {

    @Before
    public void setUp() {
        Statics.reset();
    }

    @Test
    public void launcherClassNameIsTheManifestsMainActivity() {
        assertEquals(MainActivity.class.getName(), ActivityHelper.getLauncherClassName(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void onlyARunningActivityIsAliveAndFinishActivityFinishesIt() {
        assertFalse(ActivityHelper.isActivityAlive(null));

        Activity alive = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(ActivityHelper.isActivityAlive(alive));
        ActivityHelper.finishActivity(alive);
        assertTrue(alive.isFinishing());
        assertFalse(ActivityHelper.isActivityAlive(alive));

        // This activity is destroyed without finish, so isFinishing stays false, and
        // isActivityAlive must still return false.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.pause().stop().destroy();
        assertFalse(controller.get().isFinishing());
        assertFalse(ActivityHelper.isActivityAlive(controller.get()));
    }
}
