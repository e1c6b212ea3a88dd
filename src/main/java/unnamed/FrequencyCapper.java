package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import java8.util.concurrent.ThreadLocalRandom;

import org.json.JSONObject;

/**
 * Tracks daily show caps per ad network, persisted in a file named from key. Counts and caps are
 * both keyed by AdModel.getNetwork().
 */
public class FrequencyCapper {

    public HashMap<String, Integer> shownCounts;

    public HashMap<String, Integer> caps;

    public Context context;

    public String key;

    /**
     * Holds the date string from TimeUtils.nowFormatted. update() resets everything when this
     * differs from today.
     */
    public String version;

    // khởi tạo FrequencyCapper với context và key, tải dữ liệu từ file nếu có
    public FrequencyCapper(Context context, String key) {
        this.context = context;
        this.key = key;
        shownCounts = new HashMap<>();
        caps = new HashMap<>();
        // A missing or unreadable file leaves both maps empty and version null.
        load();
    }

    // lưu trạng thái hiện tại của quảng cáo vào file JSON
    private void save() {
        try {
            JSONObject object = new JSONObject();
            object.put(AppConstants.JSON_VERSION, version);
            JSONObject data = new JSONObject();
            Iterator<String> iterator = shownCounts.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Integer count = shownCounts.get(key);
                data.put(key, count);
            }
            object.put(AppConstants.JSON_COUNTS, data);
            JSONObject capsData = new JSONObject();
            Iterator<String> iterator2 = caps.keySet().iterator();
            while (iterator2.hasNext()) {
                String key = iterator2.next();
                Integer cap = caps.get(key);
                capsData.put(key, cap);
            }
            object.put(AppConstants.JSON_CAPS, capsData);
            String dataString = object.toString(4);
            // Write errors are swallowed, so the in-memory maps can be ahead of the file.
            FileUtils.writeFile(getFile(), dataString);
        } catch (Exception e) {
        }
    }

    // kiểm tra xem số quảng cáo đã hiển thị đã đạt giới hạn chưa
    public boolean isCapped(String tag) {
        try {
            Integer count = valueOrDefault(shownCounts, tag, 0);
            Integer maxCount = valueOrDefault(caps, tag, 0);
            // A tag with no cap entry gets cap 0 and so counts as capped. A network whose cap is 0
            // is capped from its first check.
            return count >= maxCount;
        } catch (Exception e) {
            // An exception here, such as unboxing a null stored value, reports the tag as not
            // capped.
            return false;
        }
    }

    // ghi nhận việc hiển thị quảng cáo và lưu lại
    public void recordShown(String tag) {
        // Every show rewrites the whole file.
        shownCounts.put(tag, valueOrDefault(shownCounts, tag, 0) + 1);
        save();
    }

    // kiểm tra xem tất cả quảng cáo có đều đạt đến giới hạn số lần hiển thị không
    public boolean areAllCapped(ArrayList<AdModel> models) {
        // A null or empty list counts as all capped.
        if (models == null || models.isEmpty()) {
            return true;
        }
        for (AdModel adModel: models) {
            if (!isCapped(adModel.getNetwork())) {
                return false;
            }
        }
        return true;
    }

    // cập nhật dữ liệu cap dựa trên mô hình quảng cáo và phiên bản mới
    public void update(ArrayList<AdModel> models) {
        // update data: add missing items
        for (AdModel adModel: models) {
            // Networks seen for the first time get entries, and existing same-day counts are kept.
            // On the same-day path below nothing is saved, so these new entries reach the file
            // only on the next save.
            if (!caps.containsKey(adModel.getNetwork())) {
                caps.put(adModel.getNetwork(), randomCap(adModel));
            }
            if (!shownCounts.containsKey(adModel.getNetwork())) {
                shownCounts.put(adModel.getNetwork(), 0);
            }
        }

        // check version
        String today = TimeUtils.nowFormatted();
        if (today.equals(version)) {
            return;
        }

        // reset
        version = today;
        // On a new day, caps are redrawn and counts zeroed. Networks missing from models are
        // dropped.
        caps.clear();
        shownCounts.clear();
        for (AdModel adModel: models) {
            caps.put(adModel.getNetwork(), randomCap(adModel));
            shownCounts.put(adModel.getNetwork(), 0);
        }
        save();
    }

    // trả về giá trị từ HashMap hoặc giá trị mặc định nếu không tồn tại
    private <V> V valueOrDefault(HashMap<String, V> mapper, String tag, V defaultValue) {
        V value = mapper.get(tag);
        // A key stored with a null value returns null, not the default.
        if (value != null || mapper.containsKey(tag)) {
            return value;
        }
        return defaultValue;
    }

    // tạo một giá trị cap ngẫu nhiên dựa trên width và height của quảng cáo
    private int randomCap(AdModel adModel) {
        // A width of 0 gives cap 0. A height of 0 gives exactly the width. Otherwise the cap is
        // drawn from [max(1, w-h), w+h). For example, w=5 and h=2 give 3 to 6, and w=2 and h=5
        // give 1 to 6.
        if (adModel.getWidth() == 0) {
            return 0;
        }
        if (adModel.getHeight() == 0) {
            return adModel.getWidth();
        }

        int min = Math.max(1, adModel.getWidth() - adModel.getHeight());
        int max = (adModel.getWidth() + adModel.getHeight());

        return ThreadLocalRandom.current().nextInt(min, max);
    }

    // tải dữ liệu từ file JSON và phân tích nó để lấy thông tin quảng cáo
    private void load() {
        try {
            String contents = FileUtils.readFile(getFile());
            JSONObject object = new JSONObject(contents);
            version = object.optString(AppConstants.JSON_VERSION, AppConstants.EMPTY);
            // The inner try lets caps still load when reading counts fails.
            try {
                JSONObject data = object.optJSONObject(AppConstants.JSON_COUNTS);
                shownCounts.clear();
                if (data != null) {
                    Iterator<String> iterator = data.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        int value = data.optInt(key, 0);
                        shownCounts.put(key, value);
                    }
                }
            } catch (Exception e) {
            }
            JSONObject capsData = object.optJSONObject(AppConstants.JSON_CAPS);
            caps.clear();
            if (capsData != null) {
                Iterator<String> iterator2 = capsData.keys();
                while (iterator2.hasNext()) {
                    String key = iterator2.next();
                    int value = capsData.optInt(key, 0);
                    caps.put(key, value);
                }
            }
        } catch (Exception e) {
        }
    }

    // trả về đối tượng file để đọc/ghi dữ liệu quảng cáo
    private File getFile() {
        // The path is the files directory, then key, a separator, and PATH_DATA. Each key gets its
        // own file.
        String path = context.getFilesDir().getAbsolutePath()
                + File.separator
                + key
                + AppConstants.SEPARATOR_SLASH
                + AppConstants.PATH_DATA;
        return new File(path);
    }
}
