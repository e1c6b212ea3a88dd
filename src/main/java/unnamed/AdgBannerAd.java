/*
 * Loads an Ad Generation banner with the SP frame size for the placement held by the base class
 * and reports the outcome through the base class's succeed and failWithCodeAndReason. The loaded
 * flag backs ready and is reset by destroy, which also releases the view so resolve gives null
 * until the next load.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.renverex.paneru.IPaneruStrategy;
import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGListener;

// Ad Generation (ADG) banner; the placement is its location id
public class AdgBannerAd extends BaseController {
    public ADG adView;

    public boolean loaded;

    public AdgBannerAd(IPaneruStrategy strategy, String unitId, double factor) {
        super(strategy, unitId, factor);
    }

    @Override
    public void load(Activity activity) {
        adView = new ADG(activity);
        adView.setLocationId(placement);
        adView.setAdFrameSize(ADG.AdFrameSize.SP);
        adView.setAdListener(new ADGListener() {
            @Override
            public void onReceiveAd() {
                // Set before succeed so that a ready check made while the success is handled
                // already sees true.
                loaded = true;
                succeed();
            }

            // ADG reports an enum: its position is the code, its name the reason
            @Override
            public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {
                failWithCodeAndReason(code.ordinal(), code.name());
            }
        });
        // Fetching begins here, only after the location, frame size and listener have been set on
        // the view.
        adView.start();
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
            adView.destroyAdView();
            adView = null;
        }
    }

    @Override
    public String getAdType() {
        return "adg";
    }
}
