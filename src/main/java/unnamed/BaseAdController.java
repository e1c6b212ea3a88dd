package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.renverex.obarei.IObareiController;
import com.renverex.obarei.IObareiStrategy;

/**
 * Common part of the full-screen ad controllers: the model and strategy handed in by the strategy,
 * the loading state, and the notifiers run on load, failure, close and reward.
 */
public abstract class BaseAdController implements IObareiController {

    public AdModel adModel;

    public IObareiStrategy strategy;

    /**
     * The pending timeout check of a load, posted to the handler.
     */
    public CancellableTask retryCallback;

    /**
     * Bound to the main looper.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    // true from onLoadStart until the load ends
    public boolean isLoading;

    /**
     * Each notifier replaces the earlier one and is run, if set, every time its event happens.
     * The rewarded notifier belongs to the showing it was registered for: every showing registers
     * its closed notifier first, and that drops it, so a showing without one grants no reward.
     */
    public Runnable loadedNotifier;
    public Runnable closedNotifier;
    public Runnable failedNotifier;
    public Runnable rewardedNotifier;

    @Override
    public void model(AdModel model) {
        this.adModel = model;
    }

    @Override
    public void strategy(IObareiStrategy strategy) {
        this.strategy = strategy;
    }

    public final Handler getHandler() {
        return handler;
    }

    @Override
    public boolean loading() {
        return isLoading;
    }

    // a load starts
    public void onLoadStart() {
        isLoading = true;
    }

    // the ad is ready: the load ends and the loaded notifier runs
    public void onLoaded() {
        isLoading = false;
        runNotifier(loadedNotifier);
    }

    /**
     * The load ends without an ad, or was refused before it started: the failed notifier runs.
     */
    public void onFailed() {
        endWithoutAd();
    }

    public void onLoadTimeout() {
        endWithoutAd();
    }

    private void endWithoutAd() {
        isLoading = false;
        runNotifier(failedNotifier);
    }

    // cancels the pending timeout check and takes it off the handler
    public void cancelPending() {
        if (retryCallback != null) {
            getHandler().removeCallbacks(retryCallback);
            retryCallback.cancel();
            retryCallback = null;
        }
    }

    /**
     * True once strategy.ld() ms have passed since this network was last shown. A network never
     * shown has time 0, so it passes.
     */
    public boolean isLoadDelayPassed() {
        long shownTime = strategy.showTimeTracker().getShownTime(adModel.getNetwork());
        return TimeUtils.nowMillis() - shownTime >= strategy.ld();
    }

    // records the show in the strategy's show times and daily counts
    public void recordShow() {
        strategy.showTimeTracker().recordShown(adModel.getNetwork());
        strategy.frequencyCapper().recordShown(adModel.getNetwork());
    }

    // the ad was watched to the end: the rewarded notifier runs
    public void onRewarded() {
        runNotifier(rewardedNotifier);
    }

    // the ad was closed: the closed notifier runs
    public void onAdClosed() {
        runNotifier(closedNotifier);
    }

    @Override
    public void loaded(Runnable notifier) {
        this.loadedNotifier = notifier;
    }

    @Override
    public void closed(Runnable notifier) {
        this.closedNotifier = notifier;
        this.rewardedNotifier = null;
    }

    @Override
    public void failed(Runnable notifier) {
        this.failedNotifier = notifier;
    }

    @Override
    public void rewarded(Runnable notifier) {
        this.rewardedNotifier = notifier;
    }

    @Override
    public final boolean ready(Activity activity) {
        return isAdReady(activity);
    }

    @Override
    public double scale() {
        return adModel.getScale();
    }

    private void runNotifier(Runnable notifier) {
        if (notifier != null) {
            notifier.run();
        }
    }

    public abstract boolean isAdReady(Activity activity);

    public abstract String getConfigKey();
}
