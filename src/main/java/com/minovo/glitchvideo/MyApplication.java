package com.minovo.glitchvideo;

import android.app.Application;

import unnamed.AppContext;
import unnamed.TaskScheduler;

/**
 * Keeps the running application so PreferenceApp can reach a context, hands the context to the ad
 * library and starts its delayed config check.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.set(this);
        TaskScheduler.getInstance().scheduleCheck(this);
    }
}
