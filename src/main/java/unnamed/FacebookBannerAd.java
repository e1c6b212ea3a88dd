/*
 * Loads a Facebook Audience Network banner 50 dp high for the placement held by the base class and
 * reports the outcome through the base class's succeed and failWithCodeAndReason, passing on the
 * SDK's numeric code and message. ready follows the loaded flag; destroy resets it and releases
 * the view, after which resolve gives null.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.renverex.paneru.IPaneruStrategy;

// Facebook Audience Network banner; the placement is its placement id
public class FacebookBannerAd extends BaseController {
    public AdView adView;

    public boolean loaded;

    public FacebookBannerAd(IPaneruStrategy strategy, String unitId, double factor) {
        super(strategy, unitId, factor);
    }

    @Override
    public void load(Activity activity) {
        adView = new AdView(activity, placement, AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                failWithCodeAndReason(adError.getErrorCode(), adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Set before succeed so that a ready check made while the success is handled
                // already sees true.
                loaded = true;
                succeed();
            }

            // Clicks and impressions are left unreported; only load success and failure reach the
            // base class.
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        adView.loadAd();
    }

    @Override
    public boolean ready() {
        return loaded;
    }

    @Override
    public View resolve() {
        return adView;
    }

    @Override
    public void destroy() {
        loaded = false;
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public String getAdType() {
        return "facebook";
    }
}
