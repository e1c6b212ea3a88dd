/*
 * Holds a few app settings read from a JSONObject through chainable read methods, each setting one
 * field from its key. Each falls back to zero or the empty constant when the key is missing or
 * cannot be converted. isValid then accepts the result only if both url and title are non-empty.
 */
package unnamed;

import org.json.JSONObject;

// Simple settings holder for the app.
public class JsonSettings
{
    public int count;
    public String url;
    public String title;
    public int limit;
    public double ratio;

    /**
     * These defaults equal the readers' fallbacks, so an unread field looks the same as a missing
     * key.
     */
    public JsonSettings()
    {
        url = AppConstants.EMPTY;
        title = AppConstants.EMPTY;
        count = 0;
        limit = 0;
        ratio = 0.0;
    }

    public static JsonSettings create()
    {
        return new JsonSettings();
    }

    public JsonSettings readCount(JSONObject json)
    {
        count = json.optInt(ConfigKeys.KEY_COUNT, 0);
        return this;
    }

    public JsonSettings readUrl(JSONObject json)
    {
        url = json.optString(ConfigKeys.KEY_URL, AppConstants.EMPTY);
        return this;
    }

    public JsonSettings readLimit(JSONObject json)
    {
        limit = json.optInt(ConfigKeys.KEY_LIMIT, 0);
        return this;
    }

    public JsonSettings readTitle(JSONObject json)
    {
        title = json.optString(ConfigKeys.KEY_TITLE, AppConstants.EMPTY);
        return this;
    }

    /**
     * count, limit and ratio have no effect on validity, so a zero limit still passes.
     */
    public boolean isValid()
    {
        return url != null && !url.isEmpty() && title != null && !title.isEmpty();
    }

    public double getRatio()
    {
        return ratio;
    }

    public int getCount()
    {
        return count;
    }

    public String getUrl()
    {
        return url;
    }

    public int getLimit()
    {
        return limit;
    }

    public String getTitle()
    {
        return title;
    }

    public JsonSettings readRatio(JSONObject json)
    {
        ratio = json.optDouble(ConfigKeys.KEY_RATIO, 0.0);
        return this;
    }
}
