/*
 * Wraps one SharedPreferences file holding the open counter, the rating flag and the two ad
 * timestamps read by Common and the ad helpers. Every write goes through putValue, which commits
 * synchronously.
 */
package com.Dorririx;

import android.content.Context;
import android.content.SharedPreferences;

import com.minovo.glitchvideo.MyApplication;

public class PreferenceApp {

    private static PreferenceApp instance;
    /**
     * Static and set in the constructor, so every new PreferenceApp re-points both this and
     * instance.
     */
    private static SharedPreferences pref;
    private static final int PRIVATE_MODE = Context.MODE_PRIVATE;
    /**
     * Field initializers run before the constructor body, so the application instance must exist
     * before the first PreferenceApp is built.
     */
    private Context context = MyApplication.getInstance();

    private SharedPreferences.Editor edit() {
        return pref.edit();
    }

    public PreferenceApp() {
        instance = this;
        pref = context.getSharedPreferences("ApplicationPreference", PRIVATE_MODE);
    }

    public static PreferenceApp getInstance() {
        if (instance == null) {
            instance = new PreferenceApp();
        }
        return instance;
    }

    public int getOpenApp() {
        return pref.getInt(preferenKey.OPENAPP, 0);
    }

    public void saveOpenApp() {
        // Read then write with a default of 0, so the first call stores 1.
        putValue(preferenKey.OPENAPP, pref.getInt(preferenKey.OPENAPP, 0) + 1);
    }

    public long getTimeShowInterAds() {
        // 0 when never saved, which makes the elapsed time equal to the current epoch milliseconds
        // and so larger than any interval.
        return pref.getLong(preferenKey.TIME_SHOW_INTER, 0);
    }

    public long getTimeShowRewardAds() {
        return pref.getLong(preferenKey.TIME_SHOW_REWARD, 0);
    }

    public void saveTimeShowInterAds() {
        putValue(preferenKey.TIME_SHOW_INTER, System.currentTimeMillis());
    }

    public void saveTimeShowRewardAds() {
        putValue(preferenKey.TIME_SHOW_REWARD, System.currentTimeMillis());
    }

    public boolean getRating() {
        return pref.getBoolean(preferenKey.RATING, false);
    }

    public void saveRating() {
        putValue(preferenKey.RATING, true);
    }

    /**
     * The private constants are still readable from the enclosing class.
     */
    public class preferenKey {
        private static final String TIME_SHOW_INTER = "timeShowInter";
        private static final String TIME_SHOW_REWARD = "timeShowREWARD";
        public static final String OPENAPP = "openapp";
        public static final String RATING = "rating";
    }

    public void putValue(String key, Object value) {
        SharedPreferences.Editor editor = edit();
        if (value == null) {
            editor.remove(key);
        } else {
            // Values of any other type fall through every branch: nothing is written, but commit
            // still runs.
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof String) {
                editor.putString(key, String.valueOf(value));
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            }
        }
        // commit writes to disk before returning; its boolean result is ignored.
        editor.commit();
    }
}
