/*
 * Sets up Unity Ads and IronSource behind two singletons, each created on first use.
 * UnityAdsManager maps placement ids to AdEventListener objects and gives the SDK one
 * IUnityAdsListener that passes start and finish events to the listener stored for that placement.
 * A listener must be added with addListener before its placement's ad starts, or the event finds
 * no entry and is dropped. IronSourceManager calls IronSource.init at most once for the instance
 * it holds, using a boolean flag.
 */
package unnamed;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.configuration.InitializeThread;

import java.util.HashMap;

import java8.util.Maps;

public class AdNetworks {

    public static class UnityAdsManager {
        /**
         * Created by the first getInstance call and reused after that; addListener and initialize
         * go through it, while show and isReady call UnityAds directly.
         */
        public static UnityAdsManager instance;

        /**
         * Holds one listener per placement id; adding again for the same id replaces the earlier
         * one, and nothing here removes entries.
         */
        public HashMap<String, AdEventListener> listeners = new HashMap<>();

        // tạo listener cho Unity Ads
        public IUnityAdsListener listener = new IUnityAdsListener() {

            @Override
            public void onUnityAdsReady(String placementId) {

            }

            // xử lý sự kiện khi có lỗi quảng cáo
            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                // Any ad error only resets the SDK's initialize thread; no registered
                // AdEventListener is told about it.
                InitializeThread.reset();
            }

            // xử lý sự kiện khi hiển thị quảng cáo bắt đầu
            @Override
            public void onUnityAdsStart(String placementId) {
                // A placement with no registered listener yields null, so the start event goes
                // nowhere.
                AdEventListener listener = Maps.getOrDefault(listeners, placementId, null);
                if (listener != null) {
                    listener.onStarted();
                }
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
                // chức năng callback khi hiển thị hoàn tất
                AdEventListener listener = Maps.getOrDefault(listeners, placementId, null);
                // báo hiệu là hiển thị xong
                if (listener != null) {
                    // onFinished runs for every finish state and comes before onCompleted, which
                    // only follows COMPLETED; e.g. a skipped ad gives onFinished alone.
                    listener.onFinished();
                    // báo hiệu là người dùng đã xem hết quảng cáo
                    if (state == UnityAds.FinishState.COMPLETED) {
                        listener.onCompleted();
                    }
                }
            }
        };

        public static UnityAdsManager getInstance() {
            if (instance == null) {
                instance = new UnityAdsManager();
            }
            return instance;
        }

        public static void show(Activity activity, String placementId) {
            UnityAds.show(activity, placementId);
        }

        public static boolean isReady(String placementId) {
            return UnityAds.isReady(placementId);
        }

        public static void addListener(String placementId, AdEventListener listener) {
            getInstance().registerListener(placementId, listener);
        }

        public static void initialize(Activity activity, String gameId) {
            getInstance().initializeSdk(activity, gameId);
        }

        public void registerListener(String placementId, AdEventListener listener) {
            listeners.put(placementId, listener);
        }

        public void initializeSdk(Activity activity, String gameId) {
            // The SDK's own initialized check decides, so repeat calls do not pass this listener
            // to the SDK again.
            if (!UnityAds.isInitialized()) {
                UnityAds.initialize(activity, gameId, listener);
            }
        }

        public interface AdEventListener {
            void onStarted();
            void onFinished();
            void onCompleted();
        }
    }

    public static class IronSourceManager {
        public static IronSourceManager instance;

        public boolean initialized;

        public static IronSourceManager getInstance() {
            if (instance == null) {
                instance = new IronSourceManager();
            }
            return instance;
        }

        // khởi tạo SDK của IronSource
        public static synchronized void initialize(Activity activity, String appKey) {
            getInstance().initializeSdk(activity, appKey);
        }

        // khởi tạo Ads SDK của IronSource
        public void initializeSdk(Activity activity, String appKey) {
            // The flag is set only after IronSource.init returns, so if init throws, the next call
            // tries again.
            if (!initialized) {
                IronSource.init(activity, appKey);
                initialized = true;
            }
        }
    }
}
