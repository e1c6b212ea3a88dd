/*
 * Tests ShowTimeTracker, which keeps the last shown and clicked time per network, plus a version
 * string, in one JSON file in the files folder. The first test records times, checks that networks
 * never recorded read 0, and opens a second tracker to see that the same values come back from the
 * file. The second test starts from a file with a past version. It checks that updateVersion(true)
 * rewrites the file with a new version while keeping the stored times, and that
 * updateVersion(false) writes whatever the version.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.minovo.glitchvideo.Statics;

import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowTimeTrackerTest {

    private Application app;
    private File file;

    @Before
    public void setUp() {
        Statics.reset();
        app = RuntimeEnvironment.getApplication();
        file = new File(app.getFilesDir(), AppConstants.PATH_DATA);
    }

    @Test
    public void shownAndClickedTimesAreKeptForANewInstance() {
        ShowTimeTracker tracker = new ShowTimeTracker(app);
        assertEquals(0L, tracker.getShownTime("miseru_unity"));
        long before = System.currentTimeMillis();
        tracker.recordShown("miseru_unity");
        tracker.recordClicked("miseru_facebook");
        long after = System.currentTimeMillis();
        long shown = tracker.getShownTime("miseru_unity");
        // The recorded time falls between the two clock reads, so it is the current
        // System.currentTimeMillis in milliseconds.
        assertTrue(shown >= before && shown <= after);

        ShowTimeTracker reopened = new ShowTimeTracker(app);
        assertEquals(shown, reopened.getShownTime("miseru_unity"));
        assertEquals(tracker.getClickedTime("miseru_facebook"), reopened.getClickedTime("miseru_facebook"));
        assertTrue(reopened.getClickedTime("miseru_facebook") >= before);
        assertEquals(0L, reopened.getClickedTime("miseru_unity"));
    }

    @Test
    public void updateVersionSavesOnANewDayOrWhenNotConditionalAndKeepsTimes() throws Exception {
        JSONObject saved = new JSONObject()
                .put(AppConstants.JSON_VERSION, "2000-01-01")
                .put(AppConstants.JSON_SHOWN, new JSONObject().put("miseru_unity", 123L))
                .put(AppConstants.JSON_CLICKED, new JSONObject().put("miseru_unity", 456L));
        FileUtils.writeFile(file, saved.toString());
        ShowTimeTracker tracker = new ShowTimeTracker(app);
        tracker.updateVersion(true);
        JSONObject written = new JSONObject(FileUtils.readFile(file));
        assertNotEquals("2000-01-01", written.getString(AppConstants.JSON_VERSION));
        assertEquals(123L, written.getJSONObject(AppConstants.JSON_SHOWN).getLong("miseru_unity"));
        assertEquals(456L, new ShowTimeTracker(app).getClickedTime("miseru_unity"));

        // With the file gone and the version now current, updateVersion(true) must not write. The
        // check is skipped if TimeUtils' formatted date changed around the call, because the call
        // could then have seen a new day.
        assertTrue(file.delete());
        String today = TimeUtils.nowFormatted();
        tracker.updateVersion(true);
        if (today.equals(TimeUtils.nowFormatted())) {
            assertFalse(file.exists());
        }
        // false saves without comparing versions, so the file comes back.
        tracker.updateVersion(false);
        assertTrue(file.exists());
    }
}
