package unnamed;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Facebook Audience Network interstitial; the model's id is the placement id.
 */
public class FacebookInterstitialAd extends BaseAdController {
    public InterstitialAd interstitialAd;

    public final InterstitialAdListener listener = new InterstitialAdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            onFailed();
        }

        @Override
        public void onAdLoaded(Ad ad) {
            onLoaded();
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        // dismissed after being shown: the ad was watched to the end, then closed
        @Override
        public void onInterstitialDismissed(Ad ad) {
            onRewarded();
            onAdClosed();
        }
    };

    public FacebookInterstitialAd() {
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
            interstitialAd = new InterstitialAd(activity, adModel.getId());
            interstitialAd.setAdListener(listener);
            interstitialAd.loadAd();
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
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }
}
