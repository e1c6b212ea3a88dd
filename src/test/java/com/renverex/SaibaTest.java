/*
 * Tests Saiba's banner chain and its SaibaCreator. Each test resets the statics and sets up a
 * BaseActivity. The chain tries Facebook, then a network with no controller, then Yandex, in the
 * order of the add calls. load is given a runnable that counts its runs, and the main looper is
 * idled so posted callbacks finish before ready and resolve are read. AdStandIn.fill decides
 * whether a network answers with an ad. The creator tests pin the delay defaults and check that
 * add and mapping hand out copies of models.
 */
package com.renverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.minovo.glitchvideo.BaseActivity;
import com.minovo.glitchvideo.Statics;
import com.renverex.paneru.IPaneruStrategy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adstandin.AdStandIn;
import java8.util.function.Function;
import unnamed.AdModel;

@RunWith(RobolectricTestRunner.class)
public class SaibaTest {
    private Activity activity;
    /**
     * This counts the runs of load's runnable, and each test expects one run per load call.
     */
    private final int[] notified = new int[1];
    private final Runnable notifier = new Runnable() {
        @Override
        public void run() {
            notified[0]++;
        }
    };

    @Before
    public void setUp() {
        Statics.reset();
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    private IPaneruStrategy bannerChain() {
        return Saiba.PANERU().configure(new Saiba.SaibaCreator()
                .add("paneru_facebook", "facebook-placement")
                .add("paneru_unknown", "nothing")
                .add("paneru_yandex", "yandex-block"));
    }

    @Test
    public void bannerChainWithoutFillEndsWithNothingToShow() {
        IPaneruStrategy strategy = bannerChain();
        strategy.load(activity, notifier);
        shadowOf(Looper.getMainLooper()).idle();

        // With fill off, every network fails, yet the runnable runs exactly once, after the last
        // network, and nothing is left to show.
        assertEquals(1, notified[0]);
        assertFalse(strategy.ready());
        assertNull(strategy.resolve());
    }

    @Test
    public void bannerChainStopsAtFirstNetworkThatLoadsAndSkipsUnknownOnes() {
        IPaneruStrategy strategy = bannerChain();
        // Fill is on before load, so the first network, Facebook, succeeds and the chain stops
        // there.
        AdStandIn.fill = true;
        strategy.load(activity, notifier);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notified[0]);
        assertTrue(strategy.ready());
        assertTrue(strategy.resolve() instanceof com.facebook.ads.AdView);

        // Facebook answers no fill, the unknown network has no controller, Yandex loads
        AdStandIn.fill = false;
        // fill is false while load starts Facebook. It is true by the time the idled looper
        // reaches Yandex, so each network reads the switch when its own load starts.
        strategy.load(activity, notifier);
        AdStandIn.fill = true;
        shadowOf(Looper.getMainLooper()).idle();
        // The second load adds one more run, making 2 in total.
        assertEquals(2, notified[0]);
        assertTrue(strategy.ready());
        assertTrue(strategy.resolve() instanceof com.yandex.mobile.ads.AdView);
    }

    @Test
    public void creatorDelaysTreatZeroAsDefaultAndKeepOtherValues() {
        // Zero for either delay gives the 60000 default. The values -5 and 1500 are kept as given,
        // so a negative value is not replaced.
        Saiba.SaibaCreator creator = new Saiba.SaibaCreator().dl(0).ds(0);
        assertEquals(60000L, creator.ld());
        assertEquals(60000L, creator.sd());
        creator.dl(-5).ds(1500);
        assertEquals(-5L, creator.ld());
        assertEquals(1500L, creator.sd());
    }

    @Test
    public void creatorAddsAndMapsCopiesOfModels() {
        AdModel model = new AdModel("miseru_facebook", "id", 3, 2, 1.5);
        Saiba.SaibaCreator creator = new Saiba.SaibaCreator().dl(10).ds(20)
                .add(model)
                .add("miseru_unity", "game")
                .add("paneru_facebook", "banner", 320, 50);
        // models() holds a copy rather than the instance passed to add, and the copy keeps the id
        // and scale.
        AdModel added = creator.models().get(0);
        assertNotSame(model, added);
        assertEquals("id", added.getId());
        assertEquals(1.5, added.getScale(), 0);

        // mapping keeps only the models whose network passes the function, here two of three. It
        // keeps the delays 10 and 20, keeps the width 320, and copies each model again, while the
        // source creator still holds 3 models.
        Saiba.SaibaCreator mapped = creator.mapping(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String network) {
                return network.endsWith("_facebook");
            }
        });
        assertEquals(10L, mapped.ld());
        assertEquals(20L, mapped.sd());
        assertEquals(2, mapped.models().size());
        assertEquals("miseru_facebook", mapped.models().get(0).getNetwork());
        assertEquals("paneru_facebook", mapped.models().get(1).getNetwork());
        assertEquals(320, mapped.models().get(1).getWidth());
        assertNotSame(added, mapped.models().get(0));
        assertEquals(3, creator.models().size());

        // A null function yields an empty creator with the default delays. Mapping an empty
        // creator also drops its dl(10) and returns 60000, even though the function accepts every
        // network.
        Saiba.SaibaCreator fresh = creator.mapping(null);
        assertTrue(fresh.empty());
        assertEquals(60000L, fresh.ld());
        Saiba.SaibaCreator fromEmpty = new Saiba.SaibaCreator().dl(10).mapping(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String network) {
                return true;
            }
        });
        assertTrue(fromEmpty.empty());
        assertEquals(60000L, fromEmpty.ld());
    }
}
