package com.renverex.paneru;

import android.app.Activity;
import android.view.View;

import com.renverex.Saiba;

public interface IPaneruStrategy {
    String tag();

    IPaneruStrategy configure(Saiba.SaibaCreator creator);

    /**
     * The notifier gets no result; callers check ready afterwards.
     */
    void load(Activity activity, Runnable notifier);

    boolean ready();

    View resolve();
}
