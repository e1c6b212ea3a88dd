/*
 * Describes a configurable strategy with a tag, a show-time tracker, a frequency capper and two
 * delays. It loads against an activity, reports readiness and resolves a controller to show.
 * RewardHelper calls configure once, then load, ready and resolve.
 */
package com.renverex.obarei;

import android.app.Activity;

import com.renverex.Saiba;

import unnamed.FrequencyCapper;
import unnamed.ShowTimeTracker;

public interface IObareiStrategy {
    //--------------------------------------------------------------------------------Configure

    IObareiStrategy configure(Saiba.SaibaCreator creator);

    boolean configured();

    String tag();

    ShowTimeTracker showTimeTracker();

    FrequencyCapper frequencyCapper();

    long ld();

    long sd();

    //--------------------------------------------------------------------------------Operations

    IObareiController resolve(Activity activity);

    boolean completed();

    /**
     * RewardHelper treats the notifier as the end of a load attempt and calls ready() inside it.
     */
    void load(Activity activity, Runnable notifier);

    boolean ready(Activity activity);

}
