package unnamed;

import android.content.Context;

import com.minovo.glitchvideo.R;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Fetches the app's settings JSON from the address in the config_url string resource and keeps
 * it in the files dir when it is valid. An empty address fetches nothing.
 */
public class ConfigFetcher {
    public final Context context;

    public ConfigFetcher(Context context) {
        this.context = context;
    }

    // Runs on TaskScheduler's worker thread; every error is swallowed.
    public void refresh() {
        try {
            String address = context.getString(R.string.config_url);
            if (address.isEmpty()) {
                return;
            }
            String body = download(address);
            JSONObject json = new JSONObject(body);
            JsonSettings settings = JsonSettings.create()
                    .readCount(json)
                    .readUrl(json)
                    .readLimit(json)
                    .readTitle(json)
                    .readRatio(json);
            if (settings.isValid()) {
                FileUtils.writeFile(new File(context.getFilesDir(), AppConstants.PATH_SETTINGS), body);
            }
        } catch (Exception e) {
        }
    }

    // GET the address and return the body as text
    private String download(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setRequestMethod("GET");
            return FileUtils.readStream(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }
}
