/*
 * Tests FrequencyCapper, which counts shows per ad network under a tag and caps them against
 * limits taken from AdModel through update. Counts and caps are saved as JSON in a file under the
 * tag's own folder. The first test records shows, then opens a second capper over the same file to
 * see that both counts and caps persist. The second test writes a file with a past version string
 * and two networks. It checks that loading keeps the old counts and that update on a new day
 * zeroes counts and drops networks missing from the list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.minovo.glitchvideo.Statics;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrequencyCapperTest {

    private Application app;

    @Before
    public void setUp() {
        Statics.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private File file(String key) {
        // Each tag gets its own folder, so interstitial data never lands in the rewarded file.
        return new File(app.getFilesDir(), key + "/" + AppConstants.PATH_DATA);
    }

    @Test
    public void showsAreCappedPerNetworkAndKeptInTheFile() {
        // The two middle numbers set the cap. 2 with 0 gives a fixed cap of 2, 0 caps the network
        // at once, and 5 with 2 draws a cap from 3 to 6.
        AdModel two = new AdModel("miseru_unity", "u", 2, 0, 1.0);
        AdModel none = new AdModel("miseru_facebook", "f", 0, 0, 1.0);
        AdModel ranged = new AdModel("miseru_yandex", "y", 5, 2, 1.0);
        FrequencyCapper capper = new FrequencyCapper(app, AppConstants.TAG_INTERSTITIAL);
        // An empty or null list counts as all capped.
        assertTrue(capper.areAllCapped(new ArrayList<AdModel>()));
        assertTrue(capper.areAllCapped(null));

        capper.update(new ArrayList<>(Arrays.asList(two, none, ranged)));
        assertTrue(capper.isCapped(none.getNetwork()));
        // A network never passed to update is capped.
        assertTrue(capper.isCapped("miseru_startapp"));
        // The list is not all capped while "two" has shows left, even though "none" is capped.
        assertFalse(capper.areAllCapped(new ArrayList<>(Arrays.asList(two, none))));
        capper.recordShown(two.getNetwork());
        // One show against a cap of 2 leaves it open, and the second show reaches the cap.
        assertFalse(capper.isCapped(two.getNetwork()));
        capper.recordShown(two.getNetwork());
        assertTrue(capper.isCapped(two.getNetwork()));
        assertTrue(capper.areAllCapped(new ArrayList<>(Arrays.asList(two, none))));

        // width 5, height 2: a cap from 3 to 6
        capper.recordShown(ranged.getNetwork());
        capper.recordShown(ranged.getNetwork());
        // Two shows are below the lowest possible cap of 3. Four more make 6, the highest possible
        // cap, so the network is capped whichever value was drawn.
        assertFalse(capper.isCapped(ranged.getNetwork()));
        for (int i = 0; i < 4; i++) {
            capper.recordShown(ranged.getNetwork());
        }
        assertTrue(capper.isCapped(ranged.getNetwork()));

        // A new capper reads the file, so its counts and caps match the first one's.
        FrequencyCapper reopened = new FrequencyCapper(app, AppConstants.TAG_INTERSTITIAL);
        assertTrue(reopened.isCapped(two.getNetwork()));
        assertTrue(reopened.isCapped(ranged.getNetwork()));
        assertTrue(file(AppConstants.TAG_INTERSTITIAL).exists());
        assertFalse(file(AppConstants.TAG_REWARDED).exists());
    }

    @Test
    public void aNewDayZeroesCountsAndDropsNetworksNoLongerListed() throws Exception {
        JSONObject saved = new JSONObject()
                .put(AppConstants.JSON_VERSION, "2000-01-01")
                .put(AppConstants.JSON_COUNTS, new JSONObject().put("miseru_unity", 4).put("miseru_gone", 1))
                .put(AppConstants.JSON_CAPS, new JSONObject().put("miseru_unity", 2).put("miseru_gone", 5));
        FileUtils.writeFile(file(AppConstants.TAG_INTERSTITIAL), saved.toString());
        FrequencyCapper capper = new FrequencyCapper(app, AppConstants.TAG_INTERSTITIAL);
        // Loading alone keeps the old day's counts: 4 against a cap of 2 is capped, and 1 against
        // 5 is open.
        assertTrue(capper.isCapped("miseru_unity"));
        assertFalse(capper.isCapped("miseru_gone"));

        capper.update(new ArrayList<>(Arrays.asList(new AdModel("miseru_unity", "u", 2, 0, 1.0))));
        // After update, miseru_unity's count is 0. miseru_gone lost its cap and is now capped like
        // any unlisted network.
        assertFalse(capper.isCapped("miseru_unity"));
        assertTrue(capper.isCapped("miseru_gone"));

        JSONObject written = new JSONObject(FileUtils.readFile(file(AppConstants.TAG_INTERSTITIAL)));
        assertNotEquals("2000-01-01", written.getString(AppConstants.JSON_VERSION));
        assertEquals(capper.version, written.getString(AppConstants.JSON_VERSION));
        assertEquals(0, written.getJSONObject(AppConstants.JSON_COUNTS).getInt("miseru_unity"));
        assertFalse(written.getJSONObject(AppConstants.JSON_CAPS).has("miseru_gone"));
    }
}
