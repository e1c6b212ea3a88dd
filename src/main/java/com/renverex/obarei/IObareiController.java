/*
 * Represents one ad unit. It is bound to a model and its owning strategy, loaded and shown against
 * an activity, and given Runnable notifiers for the loaded, closed, failed and rewarded events
 * before destroy.
 */
package com.renverex.obarei;

import android.app.Activity;

import unnamed.AdModel;

public interface IObareiController {
    void model(AdModel model);

    void strategy(IObareiStrategy strategy);

    void load(Activity activity);

    boolean loading();

    boolean ready(Activity activity);

    void show(Activity activity);

    double scale();


    //----------------------------------------------------------------------Extra

    void loaded(Runnable notifier);

    void closed(Runnable notifier);

    void failed(Runnable notifier);

    void rewarded(Runnable notifier);

    void destroy();

}
