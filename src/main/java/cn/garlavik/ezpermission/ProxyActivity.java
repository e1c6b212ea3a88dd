package cn.garlavik.ezpermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions in the Permission extra, reports the result to the static
 * callback, then finishes.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public final class ProxyActivity extends Activity {

    private static final String KEY_PERMISSION = "KEY_PERMISSION";

    private Permission mPermission;

    /**
     * Static so the result handler can reach the callback given to launch; only the most recent
     * caller's callback is kept, until its result is reported.
     */
    public static PermissionCallback sPermissionCallback;

    public static void launch(Context context, Permission permission, PermissionCallback callback) {
        Intent intent = new Intent(context, ProxyActivity.class);
        intent.putExtra(KEY_PERMISSION, permission);
        // NEW_TASK lets this start from a non-Activity context such as the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sPermissionCallback = callback;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Permission permission = (Permission) getIntent().getSerializableExtra(KEY_PERMISSION);
        // Without a Permission extra the activity closes and no callback fires.
        if (permission == null) {
            finish();
            return;
        }
        mPermission = permission;
        requestPermissions(permission.getPermissions(), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // Empty result arrays mean the request was interrupted; that is reported as denied.
        if (!denied.isEmpty() || grantResults.length == 0) {
            boolean dontAskAgain = false;
            // The first denied permission without a rationale sets dontAskAgain.
            for (String permission : denied) {
                if (!shouldShowRequestPermissionRationale(permission)) {
                    dontAskAgain = true;
                    break;
                }
            }
            if (sPermissionCallback != null) {
                sPermissionCallback.onPermissionDenied(mPermission, dontAskAgain);
            }
        } else {
            if (sPermissionCallback != null) {
                sPermissionCallback.onPermissionGranted(mPermission);
            }
        }
        // Reached in both branches, after the callback returns; the callback is dropped so that it
        // no longer holds its caller.
        sPermissionCallback = null;
        finish();
    }
}
