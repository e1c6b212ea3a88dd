/*
 * Checks under Robolectric how ProxyActivity turns a permission request into PermissionCallback
 * calls. answerRequest launches through ProxyActivity.launch, builds the activity from the intent
 * that launch started, checks the permissions it asked for, and then feeds back the given grant
 * results. The callback appends one line per outcome to results, and the assertions read those
 * lines by index. The cases cover a grant, denials with and without a rationale, a mixed answer
 * for two permissions, an empty answer and an intent without the permission extra.
 */
package cn.garlavik.ezpermission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.minovo.glitchvideo.Statics;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ProxyActivityTest {

    private Application app;
    /**
     * Holds one line per callback, "granted <permission>" or "denied <permission> <dontAskAgain>",
     * and both forms always name the first permission of the request.
     */
    private final List<String> results = new ArrayList<>();

    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onPermissionGranted(Permission permission) {
            results.add("granted " + permission.getPermissions()[0]);
        }

        @Override
        public void onPermissionDenied(Permission permission, boolean dontAskAgain) {
            results.add("denied " + permission.getPermissions()[0] + " " + dontAskAgain);
        }
    };

    @Before
    public void setUp() {
        Statics.reset();
        app = RuntimeEnvironment.getApplication();
    }

    // launches the request for the camera and answers it with the given result
    private ProxyActivity answerCameraRequest(int result) {
        return answerRequest(new String[]{Manifest.permission.CAMERA}, result);
    }

    // launches the request for the permissions and answers each with its result
    private ProxyActivity answerRequest(String[] permissions, int... results) {
        // The count taken before launching lets the later equality check prove that nothing was
        // reported while the request was only being made.
        int reported = this.results.size();
        ProxyActivity.launch(app, new Permission(permissions), callback);
        // launch only starts the activity; building it from that started intent runs its creation,
        // which is where the permission request is made.
        Intent intent = shadowOf(app).getNextStartedActivity();
        ProxyActivity activity = Robolectric.buildActivity(ProxyActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(permissions, request.requestedPermissions);
        assertEquals(reported, this.results.size());
        // Here results is the varargs grant array, which shadows the field of the same name, so
        // the field is reached through this.results.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return activity;
    }

    @Test
    public void grantedPermissionIsReportedAndTheActivityFinishes() {
        ProxyActivity activity = answerCameraRequest(PackageManager.PERMISSION_GRANTED);
        assertEquals(1, results.size());
        assertEquals("granted " + Manifest.permission.CAMERA, results.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedPermissionIsReportedWithDontAskAgainWhenNoRationaleIsShown() {
        ProxyActivity activity = answerCameraRequest(PackageManager.PERMISSION_DENIED);
        assertEquals("denied " + Manifest.permission.CAMERA + " true", results.get(0));
        assertTrue(activity.isFinishing());

        // With a rationale now due for the camera, a second denial reports dontAskAgain false, so
        // the flag is the inverse of the rationale check.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        answerCameraRequest(PackageManager.PERMISSION_DENIED);
        assertEquals("denied " + Manifest.permission.CAMERA + " false", results.get(1));
        assertEquals(2, results.size());

        // only the denied permission's rationale counts, not the granted one's
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        // The line still names the camera because the callback always records the request's first
        // permission, not the denied one.
        answerRequest(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertEquals("denied " + Manifest.permission.CAMERA + " false", results.get(2));

        // an interrupted request comes back with empty arrays and grants nothing
        ProxyActivity.launch(app, new Permission(Manifest.permission.CAMERA), callback);
        ProxyActivity interrupted = Robolectric.buildActivity(ProxyActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The camera rationale is false at this point, yet this line also carries false, so an
        // empty answer is not handled like a plain denial.
        interrupted.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals("denied " + Manifest.permission.CAMERA + " false", results.get(3));
    }

    @Test
    public void withoutPermissionExtraTheActivityFinishesWithoutCallback() {
        // No launch happens here, so the callback is put on the static field by hand, and the
        // intent has no permission extra.
        ProxyActivity.sPermissionCallback = callback;
        ProxyActivity activity = Robolectric.buildActivity(ProxyActivity.class, new Intent(app, ProxyActivity.class))
                .setup().get();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(results.isEmpty());
    }
}
