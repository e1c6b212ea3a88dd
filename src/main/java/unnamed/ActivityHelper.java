package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class ActivityHelper {

    // lấy tên lớp của Activity chính (Activity đầu tiên, chạy khi mở ứng dụng)
    public static String getLauncherClassName(Context context) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) {
                return AppConstants.EMPTY;
            }
            ComponentName componentName = intent.getComponent();
            if (componentName == null) {
                return AppConstants.EMPTY;
            }
            return componentName.getClassName();
        } catch (Exception e) {
            return AppConstants.EMPTY;
        }
    }

    // kiểm tra xem activity còn "sống"
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (activity.isFinishing()) {
            return false;
        }
        // Activity.isDestroyed requires API 17 or higher.
        return !activity.isDestroyed();
    }

    // kết thúc activity (và task của nó) nếu activity còn "sống"
    public static void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        if (!isActivityAlive(activity)) {
            return;
        }
        try {
            // finishAndRemoveTask exists from API 21. Older versions run only finishAffinity and
            // finish. Any exception from these calls is ignored.
            if (Build.VERSION.SDK_INT >= 21) {
                activity.finishAndRemoveTask();
            }
            activity.finishAffinity();
            activity.finish();
        } catch (Exception e) {
        }
    }
}
