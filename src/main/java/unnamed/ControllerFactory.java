/*
 * Turns a banner type key into a new banner controller built with the given strategy, unit id and
 * scale factor. A key that matches none of the branches gives null.
 */
package unnamed;

import com.renverex.paneru.IPaneruController;
import com.renverex.paneru.IPaneruStrategy;

public class ControllerFactory {

    public static IPaneruController createController(IPaneruStrategy strategy, String type, String unitId,
                                                     double factor) {
        if (AppConstants.KEY_BANNER_ADG.equals(type)) {
            return new AdgBannerAd(strategy, unitId, factor);
        } else if (AppConstants.KEY_BANNER_ADMOB.equals(type)) {
            return new AdMobBannerAd(strategy, unitId, factor);
        } else if (AppConstants.KEY_BANNER_DFP.equals(type)) {
            return new AdMobPublisherBannerAd(strategy, unitId, factor);
        } else if (AppConstants.KEY_BANNER_FACEBOOK.equals(type)) {
            return new FacebookBannerAd(strategy, unitId, factor);
        } else if (AppConstants.KEY_BANNER_IRONSOURCE.equals(type)) {
            return new IronSourceBannerAd(strategy, unitId, factor);
        } else if (AppConstants.KEY_BANNER_YANDEX.equals(type)) {
            return new YandexBannerAd(strategy, unitId, factor);
        }
        // An unknown type returns null rather than throwing, so callers must check the result
        // before using it.
        return null;
    }
}
