package unnamed;

// Shared constant values of the ad library: strategy tags, network keys and the keys and names of
// the saved files.
public class AppConstants {
    public static final String EMPTY = "";
    public static final String SEPARATOR_SLASH = "/";

    /**
     * Strategy tags: interstitials, rewarded ads and banners.
     */
    public static final String KEY_STATUS = "miseru";
    public static final String KEY_TYPE = "shohin";
    public static final String KEY_ADS_ENABLED = "paneru";

    /**
     * Banner network keys, read by ControllerFactory.
     */
    public static final String KEY_BANNER_ID = "paneru_adg";
    public static final String KEY_BANNER_NAME = "paneru_admob";
    public static final String KEY_BANNER_TIMEOUT = "paneru_dfp";
    public static final String KEY_BANNER_LIMIT = "paneru_facebook";
    public static final String KEY_BANNER_DELAY = "paneru_ironsrc";
    public static final String KEY_BANNER_FLAG = "paneru_yandex";

    // Unity Ads placement id
    public static final String MIME_TEXT = "video";

    // config key of the Unity interstitial controller
    public static final String KEY_INTERSTITIAL_RETRY = "interstitial_retry";

    /**
     * JSON keys of the files written by FrequencyCapper and ShowTimeTracker: the date version,
     * show counts, caps, shown times and clicked times.
     */
    public static final String PATH_ROOT = "version";
    public static final String PATH_CACHE = "counts";
    public static final String PATH_TEMP = "caps";
    public static final String PATH_CONFIG = "shown";
    public static final String PATH_ASSETS = "clicked";

    // file name of the saved counts and times
    public static final String PATH_DATA = "data.json";

    // file name of the settings kept by ConfigFetcher
    public static final String PATH_SETTINGS = "settings.json";
}
