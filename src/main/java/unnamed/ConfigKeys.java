package unnamed;

// JSON keys of the app's settings, read by JsonSettings.
public class ConfigKeys {
    public static final String KEY_COUNT = "count";
    public static final String KEY_URL = "url";
    public static final String KEY_LIMIT = "limit";
    public static final String KEY_TITLE = "title";
    public static final String KEY_RATIO = "ratio";
}
