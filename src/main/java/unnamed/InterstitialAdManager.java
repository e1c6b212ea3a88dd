/*
 * Drives one Unity Ads placement as an interstitial ad. load runs its guard checks and posts a
 * LoadRunnable to the inherited handler. show plays the ad only when the placement reports ready.
 * The listener passes network events back into the base controller's callbacks. State is held in
 * the single lazily created instance and in fields inherited from BaseAdController.
 */
package unnamed;

import android.app.Activity;

public final class InterstitialAdManager extends BaseAdController
{
    public static InterstitialAdManager instance;

    public static final String placement = AppConstants.UNITY_PLACEMENT;

    /**
     * The listener is registered for the placement by LoadRunnable. On completion the reward is
     * reported before destroy, and destroy does nothing here.
     */
    public final AdNetworks.UnityAdsManager.AdEventListener listener = new AdNetworks.UnityAdsManager.AdEventListener() {
        @Override
        public void onStarted() {
            cancelPending();
        }

        @Override
        public void onCompleted() {
            onRewarded();
            destroy();
        }

        @Override
        public void onFinished() {
            onAdClosed();
        }
    };

    /**
     * Built on the first call and returned on every later call.
     */
    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public static String getPlacement() {
        return placement;
    }

    @Override
    public String getConfigKey() {
        return AppConstants.KEY_INTERSTITIAL_RETRY;
    }

    /**
     * Any exception from the provider becomes the empty constant, which load then treats as a
     * missing id and answers with onFailed.
     */
    public String adUnitId() {
        try {
            return AdUnitProvider.getAdUnitId();
        } catch (Exception e) {
            return AppConstants.EMPTY;
        }
    }

    /**
     * Already loading, a load delay not yet passed, or no ad unit id each end in onFailed; only
     * when all checks pass is the load posted to the handler.
     */
    @Override
    public void load(Activity activity) {
        if (loading()) {
            onFailed();
        } else if (!isLoadDelayPassed()) {
            onFailed();
        } else if (adUnitId().isEmpty()) {
            onFailed();
        } else {
            getHandler().post(new LoadRunnable(this, activity));
        }
    }

    @Override
    public void show(Activity activity) {
        // recordShow runs only when ready passes, and before the network is asked to show.
        if (ready(activity)) {
            recordShow();
            AdNetworks.UnityAdsManager.show(activity, placement);
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public boolean isAdReady(Activity activity) {
        return AdNetworks.UnityAdsManager.isReady(placement);
    }
}
