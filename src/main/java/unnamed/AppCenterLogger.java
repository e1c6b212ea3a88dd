package unnamed;

import com.microsoft.appcenter.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends ad events to App Center Analytics. The event name is the strategy tag; the ad type, the
 * result and, for errors, the code and reason go in the properties.
 */
public class AppCenterLogger {

    public static AppCenterLogger create() {
        return new AppCenterLogger();
    }

    public void logSuccess(String tag, String type) {
        Analytics.trackEvent(tag, properties(type, "success"));
    }

    public void logFailure(String tag, String type) {
        Analytics.trackEvent(tag, properties(type, "failure"));
    }

    public void logEventWithExtras(String tag, String type, String code, String reason) {
        Map<String, String> properties = properties(type, "error");
        properties.put("code", code);
        properties.put("reason", reason);
        Analytics.trackEvent(tag, properties);
    }

    private Map<String, String> properties(String type, String result) {
        Map<String, String> properties = new HashMap<>();
        properties.put("type", type);
        properties.put("result", result);
        return properties;
    }
}
