/*
 * Drives rewarded ads through one shared strategy that comes from Saiba.SHOHIN() and is configured
 * once with a list of networks. All loading and showing is posted to a main-thread handler. load
 * cancels any queued retry and asks the strategy to load. When the strategy notifies, load logs
 * that an ad is ready or queues another attempt 15 seconds later. show and showCallBack resolve a
 * controller when an ad is ready. That controller destroys itself and starts the next load on
 * close, and it reports the reward. When no ad is ready, both methods start a load instead.
 */
package com.Dorririx.AdsBuilder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.Dorririx.PreferenceApp;
import com.renverex.Saiba;
import com.renverex.obarei.IObareiController;
import com.renverex.obarei.IObareiStrategy;
import com.minovo.glitchvideo.interfaces.RewardCallback;

public class RewardHelper {
    private static RewardHelper _instance;

    /**
     * Creates the single instance on the first call, and every later call returns that same
     * object.
     */
    public static RewardHelper getInstance() {
        if (_instance == null) _instance = new RewardHelper();
        return _instance;
    }

    /**
     * Every block that touches _reload is posted here, so that field is only read and written on
     * the main thread.
     */
    private final Handler _handler = new Handler(Looper.getMainLooper());
    /**
     * SHOHIN() returns the strategy that Saiba caches for the rewarded tag, so this configuration
     * applies to the instance shared by every caller of that tag.
     */
    private final IObareiStrategy _strategy = Saiba.SHOHIN()
            .configure(creator());

    private RewardHelper() {
    }

    private Saiba.SaibaCreator creator() {
        // dl(0) and ds(0) fall back to 60000 in SaibaCreator, so both delays end up at 60000.
        return new Saiba.SaibaCreator()
                .dl(0L)
                .ds(0L)
                .add("shohin_admob", "")
                .add("shohin_unity", "YOUR_UNITY_GAME_ID")
                .add("miseru_yandex", "YOUR_YANDEX_AD_UNIT_ID")
                .add("shohin_ogury", "")
                .add("shohin_applovin", "")
                .add("miseru_ironsrc", "")
                .add("shohin_vungle", "");
    }

    /**
     * Pending retry of load(), cancelled whenever a new load starts.
     */
    Runnable _reload;

    public void load(Activity activity) {
        _handler.post(() -> {
            try {
                // Cancelling the queued retry first keeps at most one delayed reload pending, even
                // when show or a close event calls load while a retry is waiting.
                if (_reload != null) _handler.removeCallbacks(_reload);
            } catch (Exception ignored) {
            } finally {
                _reload = null;
            }
            // The notifier runs when this load attempt ends, and ready() is checked again inside
            // it because it decides whether to retry.
            _strategy.load(activity, () -> {
                if (_strategy.ready(activity)) {
                    rewarded_ready(activity);
                } else
                    // nothing ready yet, try loading again later
                    _handler.postDelayed(_reload = new Runnable() {
                        @Override
                        public void run() {
                            load(activity);
                        }
                    }, 15000L);
            });
        });
    }

    /**
     * Whether there been an ad loaded to show.
     */
    public boolean ready(Activity activity) {
        return _strategy.ready(activity);
    }

    /**
     * Show the loaded reward, or start loading if none is ready.
     */
    public void show(Activity activity) {
        _handler.post(() -> {
            if (ready(activity)) {
                IObareiController controller = _strategy.resolve(activity);
                // On close, the used controller is destroyed and a new load starts, so an ad can
                // be ready for the next show.
                controller.closed(() -> {
                    controller.destroy();
                    load(activity);
                    rewarded_closed(activity);
                });
                // The reward event only stores the show time through show_rewarded, and nothing
                // else is told of it.
                controller.rewarded(() ->
                        show_rewarded(activity)
                );
                controller.show(activity);
            } else {
                // When no ad is ready, nothing is displayed, and the caller must call show again
                // after the load finishes.
                load(activity);
            }
        });
    }

    private void rewarded_ready(Context context) {
        Log.e("reward", "rewarded_ready: ");
    }

    private void rewarded_closed(Context context) {
        Log.e("reward", "rewarded_closed: ");
    }

    private void show_rewarded(Context context) {
        PreferenceApp.getInstance().saveTimeShowRewardAds();
    }

    //USE CALL BACK
    public void showCallBack(Activity activity, RewardCallback callback) {
        _handler.post(() -> {
            if (ready(activity)) {
                IObareiController controller = _strategy.resolve(activity);
                controller.closed(() -> {
                    controller.destroy();
                    load(activity);
                });
                // onSuccess fires only on the reward event, so closing the ad without a reward
                // leaves the callback with no call at all.
                controller.rewarded(() -> {
                    callback.onSuccess();
                });
                controller.show(activity);
            } else {
                load(activity);
                // onFail fires right away when no ad is ready, even though a load has been started
                // for later.
                callback.onFail();
            }
        });
    }
}
