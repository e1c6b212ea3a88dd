package unnamed;

import com.renverex.paneru.IPaneruController;
import com.renverex.paneru.IPaneruStrategy;

public class ControllerFactory {

    /**
     * Maps a type constant to a banner controller. An unknown or null type returns null, so
     * callers must check. The constant.equals(type) comparison does not throw on null.
     */
    public static IPaneruController createController(IPaneruStrategy strategy, String type, String unitId,
                                                     double factor) {
        if (AppConstants.KEY_BANNER_ID.equals(type)) {
            return new AdgBannerAd(strategy, unitId, factor);
        } else if (AppConstants.KEY_BANNER_NAME.equals(type)) {
            return new AdMobBannerAd(strategy, unitId, factor);
        } else if (AppConstants.KEY_BANNER_TIMEOUT.equals(type)) {
            return new AdMobPublisherBannerAd(strategy, unitId, factor);
        } else if (AppConstants.KEY_BANNER_LIMIT.equals(type)) {
            return new FacebookBannerAd(strategy, unitId, factor);
        } else if (AppConstants.KEY_BANNER_DELAY.equals(type)) {
            return new IronSourceBannerAd(strategy, unitId, factor);
        } else if (AppConstants.KEY_BANNER_FLAG.equals(type)) {
            return new YandexBannerAd(strategy, unitId, factor);
        }
        return null;
    }
}
