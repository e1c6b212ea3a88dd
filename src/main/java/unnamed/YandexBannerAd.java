/*
 * Builds a fresh Yandex AdView on each load, with the placement as block id and a fixed 320x50
 * size, then requests an ad. The listener turns the result into succeed, also setting loaded, or
 * into failWithCodeAndReason with the Yandex error code and description. ready and resolve read
 * what load left, and destroy resets the flag and destroys the view, so resolve returns null until
 * the next load.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.renverex.paneru.IPaneruStrategy;
import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.AdView;

// Yandex banner; the placement is its block id
public class YandexBannerAd extends BaseController {
    public AdView adView;

    public boolean loaded;

    public YandexBannerAd(IPaneruStrategy strategy, String unitId, double factor) {
        super(strategy, unitId, factor);
    }

    @Override
    public void load(Activity activity) {
        adView = new AdView(activity);
        adView.setBlockId(placement);
        adView.setAdSize(AdSize.BANNER_320x50);
        adView.setAdEventListener(new AdEventListener.SimpleAdEventListener() {
            @Override
            public void onAdLoaded() {
                loaded = true;
                succeed();
            }

            @Override
            public void onAdFailedToLoad(AdRequestError error) {
                failWithCodeAndReason(error.getCode(), error.getDescription());
            }
        });
        adView.loadAd(AdRequest.builder().build());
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
        // Guarded so that destroy does nothing before a load or when it is called again.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public String getAdType() {
        return "yandex";
    }
}
