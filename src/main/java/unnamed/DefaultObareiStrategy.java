package unnamed;

import android.app.Activity;
import android.content.Context;

import com.renverex.Saiba;
import com.renverex.obarei.IObareiController;
import com.renverex.obarei.IObareiStrategy;

import java.util.ArrayList;

/**
 * Full-screen ad strategy: one controller per configured model, all loaded together; the first
 * ready one is shown.
 */
public class DefaultObareiStrategy implements IObareiStrategy {

    public final String tag;
    public final Context context;

    public final ShowTimeTracker showTimeTracker;
    public final FrequencyCapper frequencyCapper;

    public Saiba.SaibaCreator creator = new Saiba.SaibaCreator();

    /**
     * In the order of the creator's models.
     */
    public ArrayList<IObareiController> controllers = new ArrayList<>();

    public DefaultObareiStrategy(String tag, Context context) {
        this.tag = tag;
        this.context = context;
        this.showTimeTracker = new ShowTimeTracker(context);
        this.frequencyCapper = new FrequencyCapper(context, tag);
    }

    /**
     * Replaces the controllers with one per model whose network key ends in a known network; the
     * other models are skipped.
     */
    @Override
    public IObareiStrategy configure(Saiba.SaibaCreator creator) {
        this.creator = creator.mapping(new AlwaysAcceptProvider().createPredicate());
        ArrayList<IObareiController> created = new ArrayList<>();
        for (AdModel model : this.creator.models()) {
            IObareiController controller = createController(model.getNetwork());
            if (controller == null) {
                continue;
            }
            controller.model(model);
            controller.strategy(this);
            created.add(controller);
        }
        controllers = created;
        frequencyCapper().update(this.creator.models());
        return this;
    }

    // picks the controller by the suffix of the network key
    private IObareiController createController(String network) {
        if (network.endsWith("_facebook")) {
            return new FacebookInterstitialAd();
        } else if (network.endsWith("_unity")) {
            return InterstitialAdManager.getInstance();
        } else if (network.endsWith("_startapp")) {
            return new StartAppInterstitialAd();
        } else if (network.endsWith("_yandex")) {
            return new YandexInterstitialAd();
        }
        return null;
    }

    @Override
    public boolean configured() {
        return !creator.empty();
    }

    @Override
    public String tag() {
        return tag;
    }

    @Override
    public ShowTimeTracker showTimeTracker() {
        return showTimeTracker;
    }

    @Override
    public FrequencyCapper frequencyCapper() {
        return frequencyCapper;
    }

    @Override
    public long ld() {
        return creator.ld();
    }

    @Override
    public long sd() {
        return creator.sd();
    }

    // the first ready controller, or null
    @Override
    public IObareiController resolve(Activity activity) {
        for (IObareiController controller : controllers) {
            if (controller.ready(activity)) {
                return controller;
            }
        }
        return null;
    }

    @Override
    public boolean completed() {
        for (IObareiController controller : controllers) {
            if (controller.loading()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Loads every controller that is neither ready nor loading. The notifier runs once, when one of
     * them has loaded or all of them have failed; at once when there is none to load.
     */
    @Override
    public void load(Activity activity, Runnable notifier) {
        ArrayList<IObareiController> pending = new ArrayList<>();
        for (IObareiController controller : controllers) {
            if (!controller.ready(activity) && !controller.loading()) {
                pending.add(controller);
            }
        }
        LoadRound round = new LoadRound(notifier, pending.size());
        if (pending.isEmpty()) {
            round.finish();
            return;
        }
        // All notifiers are set before any load starts, as a load can fail at once.
        for (IObareiController controller : pending) {
            controller.loaded(round.loadedNotifier);
            controller.failed(round.failedNotifier);
        }
        for (IObareiController controller : pending) {
            controller.load(activity);
        }
    }

    @Override
    public boolean ready(Activity activity) {
        return resolve(activity) != null;
    }

    /**
     * One call of load: counts the failures and runs the notifier only the first time it ends.
     */
    public static class LoadRound {
        public final Runnable notifier;
        public final int total;
        public int failures;
        public boolean finished;

        public final Runnable loadedNotifier = new Runnable() {
            @Override
            public void run() {
                finish();
            }
        };

        public final Runnable failedNotifier = new Runnable() {
            @Override
            public void run() {
                failures++;
                if (failures >= total) {
                    finish();
                }
            }
        };

        public LoadRound(Runnable notifier, int total) {
            this.notifier = notifier;
            this.total = total;
        }

        public void finish() {
            if (finished) {
                return;
            }
            finished = true;
            if (notifier != null) {
                notifier.run();
            }
        }
    }
}
