package unnamed;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Stores the last shown and clicked time per tag, taken from TimeUtils.nowMillis. Both maps are
 * saved to one shared file.
 */
public class ShowTimeTracker {

    public HashMap<String, Long> shownTimes;
    public HashMap<String, Long> clickedTimes;

    public Context context;

    public String version;

    // khởi tạo ShowTimeTracker và tải dữ liệu
    public ShowTimeTracker(Context context) {
        this.context = context;
        shownTimes = new HashMap<>();
        clickedTimes = new HashMap<>();
        load();
    }

    // ghi nhận thời gian mà quảng cáo đã được nhấp vào
    public void recordClicked(String tag) {
        // Each click overwrites the earlier time and rewrites the whole file.
        clickedTimes.put(tag, TimeUtils.nowMillis());
        save();
    }

    // trả về thời gian mà quảng cáo đã được nhấp vào
    public long getClickedTime(String tag) {
        // Returns 0 for a tag never clicked.
        return valueOrDefault(clickedTimes, tag, 0L);
    }

    // ghi nhận thời gian quảng cáo đã được hiển thị
    public void recordShown(String tag) {
        shownTimes.put(tag, TimeUtils.nowMillis());
        save();
    }

    // trả về thời gian mà quảng cáo đã được hiển thị
    public long getShownTime(String tag) {
        // Returns 0 for a tag never shown.
        return valueOrDefault(shownTimes, tag, 0L);
    }

    // trả về file lưu dữ liệu về thời gian hiển thị và nhấp vào
    private File getFile() {
        // Unlike FrequencyCapper, there is no key in the path, so every instance reads and writes
        // the same file.
        String path = context.getFilesDir().getAbsolutePath()
                + File.separator
                + AppConstants.PATH_DATA;
        return new File(path);
    }

    // trả về giá trị từ HashMap hoặc giá trị mặc định nếu cần
    private <V> V valueOrDefault(HashMap<String, V> mapper, String tag, V defaultValue) {
        V value = mapper.get(tag);
        if (value != null || mapper.containsKey(tag)) {
            return value;
        }
        return defaultValue;
    }

    // lưu lại dữ liệu về thời gian hiển thị và nhấp vào dưới dạng JSON
    private void save() {
        try {
            JSONObject object = new JSONObject();
            object.put(AppConstants.JSON_VERSION, version);
            JSONObject data = new JSONObject();
            Iterator<String> iterator = shownTimes.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Long value = shownTimes.get(key);
                data.put(key, value);
            }
            object.put(AppConstants.JSON_SHOWN, data);
            JSONObject clickedData = new JSONObject();
            Iterator<String> clickIterator = clickedTimes.keySet().iterator();
            while (clickIterator.hasNext()) {
                String key = clickIterator.next();
                Long value = clickedTimes.get(key);
                clickedData.put(key, value);
            }
            object.put(AppConstants.JSON_CLICKED, clickedData);
            String dataString = object.toString(4);
            // Write errors are swallowed, so memory can be ahead of the file.
            FileUtils.writeFile(getFile(), dataString);
        } catch (Exception e) {
        }
    }

    // cập nhật phiên bản của dữ liệu thời gian
    public void updateVersion(boolean onlyOnNewDay) {
        String today = TimeUtils.nowFormatted();
        // With onlyOnNewDay false, the version is always rewritten and saved. With true, that
        // happens only when the day has changed. Recorded times are never cleared here.
        if (onlyOnNewDay && today.equals(version)) {
            return;
        }
        version = today;
        save();
    }

    // tải dữ liệu thời gian hiển thị và nhấp vào từ file JSON
    private void load() {
        try {
            String contents = FileUtils.readFile(getFile());
            JSONObject object = new JSONObject(contents);
            version = object.optString(AppConstants.JSON_VERSION, AppConstants.EMPTY);
            // The inner try lets clicked times still load when reading shown times fails.
            try {
                JSONObject data = object.optJSONObject(AppConstants.JSON_SHOWN);
                shownTimes.clear();
                if (data != null) {
                    Iterator<String> iterator = data.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        long value = data.optLong(key, 0L);
                        shownTimes.put(key, value);
                    }
                }
            } catch (Exception e) {
            }
            JSONObject clickedData = object.optJSONObject(AppConstants.JSON_CLICKED);
            clickedTimes.clear();
            if (clickedData != null) {
                Iterator<String> iterator = clickedData.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    long value = clickedData.optLong(key, 0L);
                    clickedTimes.put(key, value);
                }
            }
        } catch (Exception e) {
        }
    }
}
