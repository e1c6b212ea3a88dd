/*
 * Loads one IronSource banner view per load call and hands it to BaseController. load passes the
 * placement to AdNetworks.IronSourceManager.initialize, creates a BANNER-sized layout and attaches
 * a listener. That listener reports the outcome through succeed, which also sets loaded, or
 * through failWithCodeAndReason with the SDK's code and message. ready and resolve read what load
 * left behind, and destroy clears the flag and releases the layout, so resolve returns null until
 * the next load.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.renverex.paneru.IPaneruStrategy;

// IronSource banner; the placement is the app key, the SDK is set up once through IronSourceManager
public class IronSourceBannerAd extends BaseController {
    public IronSourceBannerLayout bannerLayout;

    /**
     * Within this class only the load callback sets it and only destroy clears it; ready reports
     * it as is.
     */
    public boolean loaded;

    public IronSourceBannerAd(IPaneruStrategy strategy, String unitId, double factor) {
        super(strategy, unitId, factor);
    }

    @Override
    public void load(Activity activity) {
        AdNetworks.IronSourceManager.initialize(activity, placement);
        bannerLayout = IronSource.createBanner(activity, ISBannerSize.BANNER);
        bannerLayout.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                loaded = true;
                succeed();
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError error) {
                failWithCodeAndReason(error.getErrorCode(), error.getErrorMessage());
            }
        });
        IronSource.loadBanner(bannerLayout);
    }

    @Override
    public boolean ready() {
        return loaded;
    }

    @Override
    public View resolve() {
        return bannerLayout;
    }

    @Override
    public void destroy() {
        loaded = false;
        // The null check lets destroy run before any load or twice in a row without touching the
        // SDK.
        if (bannerLayout != null) {
            IronSource.destroyBanner(bannerLayout);
            bannerLayout = null;
        }
    }

    @Override
    public String getAdType() {
        return "ironsrc";
    }
}
