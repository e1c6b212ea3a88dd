/*
 * Front end for interstitial ads built around one strategy object, with all work posted to a
 * main-looper handler. load asks the strategy to preload. show and the two startActivity variants
 * first check Common.isShowInterAds. On the main thread they then check ready, resolve a
 * controller, register its closed (and sometimes failed) callbacks, and show a non-cancelable
 * countdown dialog for 3 s before showing the ad. Closing records the time in PreferenceApp, which
 * restarts the interval Common checks, then destroys the controller and preloads again.
 */
package com.Dorririx.AdsBuilder;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.Dorririx.Common;
import com.Dorririx.PreferenceApp;
import com.renverex.Saiba;
import com.renverex.obarei.IObareiController;
import com.renverex.obarei.IObareiStrategy;

public class IntersHelper {
    /**
     * Bound to the main looper, so strategy calls and dialog work run on the UI thread even when a
     * caller is on another thread.
     */
    private final Handler _handler;
    /**
     * Built once in the constructor and shared by every call, so the load after a close refills
     * this same strategy.
     */
    private final IObareiStrategy _strategy;
    private static IntersHelper _instance;

    public static IntersHelper getInstance() {
        if (_instance == null)
            _instance = new IntersHelper();
        return _instance;
    }

    private IntersHelper() {
        _handler = new Handler(Looper.getMainLooper());
        _strategy = Saiba.MISERU().configure(creator());
    }

    /**
     * Each add pairs a network key with an id string; the startapp entry joins two ids with "|",
     * the form BannerHelper also splits.
     */
    private Saiba.SaibaCreator creator() {
        return new Saiba.SaibaCreator()
                .dl(0)
                .ds(0)
                .add("miseru_admob", "")
                .add("miseru_facebook", "YOUR_FACEBOOK_APP_ID_YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID")
                .add("miseru_unity", "YOUR_UNITY_GAME_ID")
                .add("miseru_startapp", "YOUR_STARTAPP_APP_ID|YOUR_STARTAPP_DEV_ID")
                .add("miseru_yandex", "YOUR_YANDEX_INTERSTITIAL_BLOCK_ID")
                .add("miseru_ogury", "")
                .add("miseru_applovin", "")
                .add("miseru_ironsrc", "")
                .add("miseru_vungle", "");
    }

    public void load(Activity activity) {
        // Posted rather than run directly, so even a main-thread caller gets the load only after
        // the current message finishes.
        _handler.post(() -> _strategy.load(activity, null));
    }

    public boolean ready(Activity activity) {
        // Not posted: this runs on the caller's thread, unlike the checks inside the posted tasks.
        return _strategy.ready(activity);
    }

    public void show(Activity activity) {
        // The due check runs on the caller's thread before posting; readiness is checked again
        // inside the posted task.
        if (Common.getInstance().isShowInterAds()) {
            _handler.post(() -> {
                if (ready(activity)) {
                    IObareiController obareiController = _strategy.resolve(activity);
                    // Registered before show so it is in place when the ad closes. The time it
                    // saves is what Common compares against the one-minute gap.
                    obareiController.closed(() -> {
                        PreferenceApp.getInstance().saveTimeShowInterAds();
                        obareiController.destroy();
                        load(activity);
                    });

                    final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                    // Non-cancelable, so Back cannot close it; it closes only in onFinish, just
                    // before the ad is shown.
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("Wait Ads is loading!");
                    alertDialog.setMessage("");
                    alertDialog.show();

                    // Runs 3000 ms in total and ticks about every 1000 ms. millisUntilFinished /
                    // 1000 truncates, so 2999 ms remaining reads "2 second".
                    new CountDownTimer(3000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            alertDialog.setMessage("Ads show in: " + millisUntilFinished / 1000 + " second");
                        }

                        @Override
                        public void onFinish() {
                            alertDialog.dismiss();
                            obareiController.show(activity);
                        }
                    }.start();
                } else {
                    // Not ready: only a load is queued and nothing is shown, so a later call may
                    // find an ad ready.
                    load(activity);
                }
            });
        }
    }

    /**
     * When an ad is shown, the target opens only inside the closed callback, or the failed one if
     * the ad cannot show. When the ad is not ready or not due, the target opens at once.
     */
    public void startActivityLib(Activity activity, Intent intent) {
        // When ads are not due, the intent starts at once on the caller's thread, with no posting
        // (see the else branch).
        if (Common.getInstance().isShowInterAds()) {
            _handler.post(() -> {
                if (ready(activity)) {
                    IObareiController obareiController = _strategy.resolve(activity);
                    obareiController.closed(() -> {
                        PreferenceApp.getInstance().saveTimeShowInterAds();
                        obareiController.destroy();
                        load(activity);
                        // load only posts, so the preload runs after this callback returns and the
                        // target has been started.
                        activity.startActivity(intent);
                    });
                    // The failure path records no time, so the next due check still compares
                    // against the earlier timestamp.
                    obareiController.failed(() -> {
                        obareiController.destroy();
                        activity.startActivity(intent);
                    });
                    final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("Wait Ads is loading!");
                    alertDialog.setMessage("");
                    alertDialog.show();

                    new CountDownTimer(3000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            alertDialog.setMessage("Ads show in: " + millisUntilFinished / 1000 + " second");
                        }

                        @Override
                        public void onFinish() {
                            alertDialog.dismiss();
                            obareiController.show(activity);
                        }
                    }.start();
                } else {
                    load(activity);
                    // Not ready: the preload is queued and the target still opens without delay,
                    // inside the same posted task.
                    activity.startActivity(intent);
                }
            });
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Same flow as startActivityLib, but the target is started for a result, so it reports back to
     * the activity's onActivityResult under requestCode. Here the dialog appears before the
     * controller is resolved.
     */
    public void startActivityForResultLib(Activity activity, Intent intent, int requestCode) {
        if (Common.getInstance().isShowInterAds()) {
            _handler.post(() -> {
                if (ready(activity)) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("Wait Ads is loading!");
                    alertDialog.setMessage("");
                    alertDialog.show();

                    IObareiController obareiController = _strategy.resolve(activity);

                    obareiController.closed(() -> {
                        PreferenceApp.getInstance().saveTimeShowInterAds();
                        obareiController.destroy();
                        load(activity);
                        activity.startActivityForResult(intent, requestCode);
                    });

                    obareiController.failed(() -> {
                        obareiController.destroy();
                        activity.startActivityForResult(intent, requestCode);
                    });

                    new CountDownTimer(3000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            alertDialog.setMessage("Ads show in: " + millisUntilFinished / 1000 + " second");
                        }

                        @Override
                        public void onFinish() {
                            alertDialog.dismiss();
                            obareiController.show(activity);
                        }
                    }.start();
                } else {
                    load(activity);
                    activity.startActivityForResult(intent, requestCode);
                }
            });
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
