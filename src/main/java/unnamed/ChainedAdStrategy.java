package unnamed;

import android.app.Activity;
import android.view.View;

import com.renverex.Saiba;
import com.renverex.paneru.IPaneruController;
import com.renverex.paneru.IPaneruStrategy;

import java.util.ArrayList;

/**
 * Banner strategy: the controllers are loaded one after another, in the creator's order, until
 * one loads.
 */
public class ChainedAdStrategy implements IPaneruStrategy {

    public final String tag;

    public ArrayList<IPaneruController> controllers = new ArrayList<>();

    /**
     * The controller whose load succeeded last, or null.
     */
    public IPaneruController loadedController;

    public ChainedAdStrategy(String tag) {
        this.tag = tag;
    }

    @Override
    public String tag() {
        return tag;
    }

    /**
     * One controller per model; a network with no banner controller gives null and is skipped.
     */
    @Override
    public IPaneruStrategy configure(Saiba.SaibaCreator creator) {
        ArrayList<IPaneruController> created = new ArrayList<>();
        for (AdModel model : creator.models()) {
            IPaneruController controller = ControllerFactory.createController(this, model.getNetwork(),
                    model.getId(), model.getScale());
            if (controller != null) {
                created.add(controller);
            }
        }
        controllers = created;
        return this;
    }

    /**
     * The notifier runs once the chain ends: when one controller has loaded or all have failed.
     */
    @Override
    public void load(Activity activity, Runnable notifier) {
        loadedController = null;
        loadFrom(activity, 0, notifier);
    }

    // tries the controller at index; a failure moves on to the next one
    private void loadFrom(final Activity activity, final int index, final Runnable notifier) {
        if (index >= controllers.size()) {
            if (notifier != null) {
                notifier.run();
            }
            return;
        }
        final IPaneruController controller = controllers.get(index);
        controller.loaded(new Runnable() {
            @Override
            public void run() {
                loadedController = controller;
                if (notifier != null) {
                    notifier.run();
                }
            }
        });
        controller.failed(new Runnable() {
            @Override
            public void run() {
                loadFrom(activity, index + 1, notifier);
            }
        });
        controller.load(activity);
    }

    @Override
    public boolean ready() {
        return loadedController != null && loadedController.ready();
    }

    // the view of the loaded controller, or null
    @Override
    public View resolve() {
        if (loadedController == null) {
            return null;
        }
        return loadedController.resolve();
    }
}
