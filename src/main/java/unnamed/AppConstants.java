package unnamed;

// Shared constant values of the ad library: strategy tags, network keys and the keys and names of
// the saved files.
public class AppConstants {
    public static final String EMPTY = "";
    public static final String SEPARATOR_SLASH = "/";

    /**
     * Strategy tags: interstitials, rewarded ads and banners.
     */
    public static final String TAG_INTERSTITIAL = "miseru";
    public static final String TAG_REWARDED = "shohin";
    public static final String TAG_BANNER = "paneru";

    /**
     * Banner network keys, read by ControllerFactory.
     */
    public static final String KEY_BANNER_ADG = "paneru_adg";
    public static final String KEY_BANNER_ADMOB = "paneru_admob";
    public static final String KEY_BANNER_DFP = "paneru_dfp";
    public static final String KEY_BANNER_FACEBOOK = "paneru_facebook";
    public static final String KEY_BANNER_IRONSOURCE = "paneru_ironsrc";
    public static final String KEY_BANNER_YANDEX = "paneru_yandex";

    // Unity Ads placement id
    public static final String UNITY_PLACEMENT = "video";

    // config key of the Unity interstitial controller
    public static final String KEY_INTERSTITIAL_RETRY = "interstitial_retry";

    /**
     * JSON keys of the files written by FrequencyCapper and ShowTimeTracker: the date version,
     * show counts, caps, shown times and clicked times.
     */
    public static final String JSON_VERSION = "version";
    public static final String JSON_COUNTS = "counts";
    public static final String JSON_CAPS = "caps";
    public static final String JSON_SHOWN = "shown";
    public static final String JSON_CLICKED = "clicked";

    // file name of the saved counts and times
    public static final String PATH_DATA = "data.json";

    // file name of the settings kept by ConfigFetcher
    public static final String PATH_SETTINGS = "settings.json";
}
