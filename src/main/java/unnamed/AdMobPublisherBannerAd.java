package unnamed;

import com.renverex.paneru.IPaneruStrategy;

// Google Ad Manager (DFP) banner, shown through the same AdView; the placement is the dfp ad unit id
public class AdMobPublisherBannerAd extends AdMobBannerAd {

    public AdMobPublisherBannerAd(IPaneruStrategy strategy, String unitId, double factor) {
        super(strategy, unitId, factor);
    }

    @Override
    public String getAdType() {
        return "dfp";
    }
}
