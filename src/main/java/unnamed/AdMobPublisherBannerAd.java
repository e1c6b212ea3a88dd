package unnamed;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.renverex.paneru.IPaneruStrategy;

// Google Ad Manager (DFP) banner, shown through an AdView; the placement is the dfp ad unit id
public class AdMobPublisherBannerAd extends BaseController {
    public AdView adView;

    public boolean loaded;

    public AdMobPublisherBannerAd(IPaneruStrategy strategy, String unitId, double factor) {
        super(strategy, unitId, factor);
    }

    @Override
    public void load(Activity activity) {
        adView = new AdView(activity);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(placement);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loaded = true;
                succeed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                failWithCode(errorCode);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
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
        return "dfp";
    }
}
