/*
 * Runs one Yandex interstitial through the BaseAdController life cycle, using the model's id as
 * block id. load refuses with onFailed while a load is running or before the load delay has
 * passed; otherwise it marks the start and builds a new ad wired to the shared listener, whose
 * callbacks report onLoaded or onFailed. show needs ready(activity), records the show, then
 * displays, and a dismissal grants the reward and closes. isAdReady is true only when an ad object
 * exists and the SDK says it is loaded, so a destroyed or never-built ad counts as not ready.
 */
package unnamed;

import android.app.Activity;

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.InterstitialAd;
import com.yandex.mobile.ads.InterstitialEventListener;

/**
 * Yandex interstitial; the model's id is the block id.
 */
public class YandexInterstitialAd extends BaseAdController {
    public InterstitialAd interstitialAd;

    /**
     * One listener instance serves every ad that load builds, so each new ad reports into the same
     * callbacks.
     */
    public final InterstitialEventListener listener = new InterstitialEventListener() {
        @Override
        public void onInterstitialLoaded() {
            onLoaded();
        }

        @Override
        public void onInterstitialFailedToLoad(AdRequestError error) {
            onFailed();
        }

        @Override
        public void onInterstitialShown() {
        }

        // dismissed after being shown: the ad was watched to the end, then closed
        @Override
        public void onInterstitialDismissed() {
            onRewarded();
            onAdClosed();
        }
    };

    public YandexInterstitialAd() {
    }

    @Override
    public String getConfigKey() {
        return AppConstants.KEY_INTERSTITIAL_RETRY;
    }

    /**
     * Already loading or a load delay not yet passed end in onFailed; otherwise a new ad is loaded.
     */
    @Override
    public void load(Activity activity) {
        if (loading()) {
            onFailed();
        } else if (!isLoadDelayPassed()) {
            onFailed();
        } else {
            onLoadStart();
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setBlockId(adModel.getId());
            interstitialAd.setInterstitialEventListener(listener);
            interstitialAd.loadAd(AdRequest.builder().build());
        }
    }

    @Override
    public void show(Activity activity) {
        if (ready(activity)) {
            recordShow();
            interstitialAd.show();
        }
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public boolean isAdReady(Activity activity) {
        return interstitialAd != null && interstitialAd.isLoaded();
    }
}
