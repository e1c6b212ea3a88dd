package com.renverex.paneru;

import android.app.Activity;
import android.view.View;

public interface IPaneruController {
    void load(Activity activity);

    boolean ready();

    View resolve();

    void destroy();

    /**
     * Notifiers must be set before load; each is run when that load ends.
     */
    void failed(Runnable notifier);

    void loaded(Runnable notifier);

    double scale();
}
