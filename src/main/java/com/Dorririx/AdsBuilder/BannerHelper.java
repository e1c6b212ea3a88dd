/*
 * Fills a RelativeLayout with a banner by trying ad networks one after another. Each loader either
 * builds its network's view and, on success, swaps it in as the layout's only child, or, on a load
 * failure or an empty id, calls the next loader. show starts the chain on the UI thread only when
 * Common.isShowRewardAds allows it; otherwise it clears and hides the layout. Ids are read from
 * the instance's map by network key, and every success or failure is reported to App Center
 * Analytics through log.
 */
package com.Dorririx.AdsBuilder;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.Dorririx.Common;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.analytics.EventProperties;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequestError;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Banner waterfall: facebook, then google, then dfp, then yandex, then startapp. An empty id skips
 * a network.
 */
public class BannerHelper {
    /**
     * Created on the first instance() call and shared after that; the constructor is public, so an
     * instance made with new gets its own map.
     */
    private static BannerHelper _instance;

    /**
     * Network key to id. The Google, dfp, Facebook and Yandex loaders call map.get(key).isEmpty()
     * outside any try, so each of those keys must stay in the map or that call throws. The
     * StartApp loader reads its key inside a try.
     */
    private HashMap<String, String> map = new HashMap<>();

    public BannerHelper() {
        map.put("google", "");
        map.put("yandex", "YOUR_YANDEX_BANNER_BLOCK_ID");
        map.put("facebook", "YOUR_FACEBOOK_APP_ID_YOUR_FACEBOOK_BANNER_PLACEMENT_ID");
        map.put("dfp", "");
    }

    public static BannerHelper instance() {
        if (_instance == null)
            _instance = new BannerHelper();
        return _instance;
    }

    public void show(Activity activity, RelativeLayout relativeLayout) {
        if (Common.getInstance().isShowRewardAds()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    log("defaults", "start_load_banner");
                    // Entering at the head of the chain; each later network is reached only
                    // through the callbacks and empty-id branches below.
                    BannerHelper.this.facebook_banner(activity, relativeLayout);
                }
            });
        } else {
            // When banners are not due, any banner left from an earlier show is removed, and GONE
            // also frees the layout's space.
            relativeLayout.removeAllViews();
            relativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A load failure and an empty id both fall through to dfp.
     */
    private void google_banner(Activity activity, RelativeLayout relativeLayout) {
        if (!map.get("google").isEmpty()) {
            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(map.get("google"));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    log("loaded", "google_banner_loaded");
                    // Clearing first makes a success replace the layout's content, so repeated
                    // show calls do not stack banners.
                    relativeLayout.removeAllViews();
                    relativeLayout.addView(adView);
                }

                @Override
                public void onAdFailedToLoad(int error) {
                    // The int error code is added to the event text, for example
                    // "google_banner_failed_code_3".
                    log("failed", "google_banner_failed_code_" + error);
                    dfp_banner(activity, relativeLayout);
                }
            });
            adView.loadAd(adRequest);
        } else {
            dfp_banner(activity, relativeLayout);
        }
    }

    private void dfp_banner(Activity activity, RelativeLayout relativeLayout) {
        if (!map.get("dfp").isEmpty()) {
            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(map.get("dfp"));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    log("loaded", "dfp_banner_loaded");
                    relativeLayout.removeAllViews();
                    relativeLayout.addView(adView);
                }

                @Override
                public void onAdFailedToLoad(int error) {
                    log("failed", "dfp_banner_failed_code_" + error);
                    yandex_banner(activity, relativeLayout);
                }
            });
            adView.loadAd(adRequest);
        } else {
            yandex_banner(activity, relativeLayout);
        }
    }

    private void facebook_banner(Activity activity, RelativeLayout relativeLayout) {
        if (!map.get("facebook").isEmpty()) {
            // Unlike the Google views, the Facebook view takes its placement id and fixed 50-dp
            // height in the constructor.
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, map.get("facebook"), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new com.facebook.ads.AdListener() {
                public void onError(Ad ad, AdError adError) {
                    log("failed", "facebook_banner_failed_code_" + adError.getErrorCode());
                    google_banner(activity, relativeLayout);
                }

                public void onAdLoaded(Ad ad) {
                    log("loaded", "facebook_banner_loaded");
                    relativeLayout.removeAllViews();
                    relativeLayout.addView(adView);
                }

                // Clicks and impressions are not logged; only loads and failures produce events.
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            adView.loadAd();
        } else {
            google_banner(activity, relativeLayout);
        }
    }

    private void yandex_banner(Activity activity, RelativeLayout relativeLayout) {
        if (!map.get("yandex").isEmpty()) {
            com.yandex.mobile.ads.AdView adView = new com.yandex.mobile.ads.AdView(activity);
            adView.setBlockId(map.get("yandex"));
            adView.setAdSize(com.yandex.mobile.ads.AdSize.BANNER_320x50);
            adView.setAdEventListener(new AdEventListener.SimpleAdEventListener() {
                @Override
                public void onAdLoaded() {
                    log("loaded", "yandex_banner_loaded");
                    relativeLayout.removeAllViews();
                    relativeLayout.addView(adView);
                }

                @Override
                public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                    // The error object is turned into the event text by string concatenation, so
                    // its toString output is logged.
                    log("failed", "yandex_banner_failed_code_" + adRequestError);
                    startapp_banner(activity, relativeLayout);
                }
            });
            adView.loadAd(com.yandex.mobile.ads.AdRequest.builder().build());
        } else {
            startapp_banner(activity, relativeLayout);
        }
    }

    private void startapp_banner(Activity activity, RelativeLayout relativeLayout) {
        // Set to empty so both are definitely assigned before the try; if parsing fails, the
        // method returns before either is used.
        String appID = "";
        String devID = "";
        try {
            // Expected format: "appId|devId"; a missing entry ends the fallback chain
            String[] ids = map.get("startapp").split(Pattern.quote("|"));
            // Pattern.quote is needed because split takes a regex, and a bare "|" would split
            // between every character. With "12|34" the quoted split gives ["12","34"]. A value
            // with no "|" makes ids[1] throw ArrayIndexOutOfBoundsException, which is caught the
            // same way.
            appID = ids[0];
            devID = ids[1];
        } catch (Exception e) {
            return;
        }
        // The SDK is initialized on every pass that reaches this step, with the ids parsed above.
        StartAppSDK.init(activity, appID, devID, false);
        StartAppAd.disableSplash();
        Banner startAppBanner = new Banner(activity);
        startAppBanner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                log("loaded", "startapp_banner_loaded");
                relativeLayout.removeAllViews();
                relativeLayout.addView(view);
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                // This is the last link, so nothing else is tried and the layout keeps whatever it
                // already showed.
                log("failed", "startapp_banner_failed");
            }

            @Override
            public void onClick(View view) {
            }

            @Override
            public void onImpression(View view) {
            }
        });
        startAppBanner.loadAd(320, 50);
    }

    /**
     * Each event is named "log_banner_in_app" and carries one property: its key is the status
     * ("loaded", "failed" or "defaults") and its value is the message.
     */
    private void log(String status, String message) {
        EventProperties properties = new EventProperties();
        properties.set(status, message);
        Analytics.trackEvent("log_banner_in_app", properties);
    }
}
