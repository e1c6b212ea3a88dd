package unnamed;

import android.app.Activity;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.regex.Pattern;

/**
 * Start.io interstitial; the model's id is "appId|devId", and each load sets up the SDK with it.
 */
public class StartAppInterstitialAd extends BaseAdController {
    public StartAppAd startAppAd;

    public final AdEventListener listener = new AdEventListener() {
        @Override
        public void onReceiveAd(Ad ad) {
            onLoaded();
        }

        @Override
        public void onFailedToReceiveAd(Ad ad) {
            onFailed();
        }
    };

    public final AdDisplayListener displayListener = new AdDisplayListener() {
        @Override
        public void adDisplayed(Ad ad) {
        }

        // hidden after being shown: the ad was watched to the end, then closed
        @Override
        public void adHidden(Ad ad) {
            onRewarded();
            onAdClosed();
        }

        // the show failed: the ad is closed without a reward
        @Override
        public void adNotDisplayed(Ad ad) {
            onAdClosed();
        }
    };

    public StartAppInterstitialAd() {
    }

    @Override
    public String getConfigKey() {
        return AppConstants.KEY_INTERSTITIAL_RETRY;
    }

    /**
     * Already loading, a load delay not yet passed, or an id without both parts each end in
     * onFailed; otherwise the SDK is set up and a new ad is loaded.
     */
    @Override
    public void load(Activity activity) {
        String[] ids = adModel.getId().split(Pattern.quote("|"));
        if (loading()) {
            onFailed();
        } else if (!isLoadDelayPassed()) {
            onFailed();
        } else if (ids.length < 2) {
            onFailed();
        } else {
            onLoadStart();
            StartAppSDK.init(activity, ids[0], ids[1], false);
            startAppAd = new StartAppAd(activity);
            startAppAd.loadAd(listener);
        }
    }

    @Override
    public void show(Activity activity) {
        if (ready(activity)) {
            recordShow();
            startAppAd.showAd(displayListener);
        }
    }

    @Override
    public void destroy() {
        if (startAppAd != null) {
            startAppAd.close();
            startAppAd = null;
        }
    }

    @Override
    public boolean isAdReady(Activity activity) {
        return startAppAd != null && startAppAd.isReady();
    }
}
