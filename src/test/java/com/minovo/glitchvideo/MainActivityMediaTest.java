/*
 * Exercises MainActivity's camera, recording, gallery and orientation handling under Robolectric.
 * setUp registers a back and a front camera with ShadowCamera and fixes the Glitchee Cam folder
 * under external storage as the place for every file. The helpers read private fields by
 * reflection, click views by id, and deliver picked files through onActivityResult. Each test
 * builds the activity and drives it by clicks, results or lifecycle calls. It then checks the
 * camera shadows, view visibilities, the render pipeline, toasts and media-scanner broadcasts.
 */
package com.minovo.glitchvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.OrientationEventListener;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.garlavik.ezfilter.core.RenderPipeline;
import cn.garlavik.ezfilter.video.player.SimpleMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityMediaTest {

    private File folder;

    @Before
    public void setUp() {
        Statics.reset();
        // Registers PicassoProvider under the authority built from the app id, the provider
        // Picasso takes its context from.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.minovo.glitchvideo.com.squareup.picasso");
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // The switch test expects display orientation 90 for both the back sensor at 90 and the
        // front sensor at 270.
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
        // Recorded videos (Vid_*.mp4), saved photos (IMG_*.jpg) and the files the tests pick all
        // live in this folder.
        folder = new File(Environment.getExternalStorageDirectory(), "Glitchee Cam");
    }

    private void setFlash(boolean hasFlash) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, hasFlash);
    }

    private static Camera camera(MainActivity activity) {
        // The field is replaced when the camera is switched or the activity resumes, so tests read
        // it again through this helper instead of keeping an old reference.
        return ReflectionHelpers.getField(activity, "mCamera");
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static int visibility(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static Bitmap picture(RenderPipeline pipeline) {
        final Bitmap[] out = new Bitmap[1];
        // The array lets the lambda hand out the bitmap, and reading it right after the call
        // relies on output calling back before it returns.
        pipeline.output(bitmap -> out[0] = bitmap, true);
        return out[0];
    }

    /** Robolectric's legacy bitmaps keep no pixels through a matrix, only a description of it. */
    private static String description(MainActivity activity) {
        return shadowOf((Bitmap) ReflectionHelpers.getField(activity, "mBitmap")).getDescription();
    }

    private static void pick(MainActivity activity, File file) {
        // Request code 1 is the one the gallery picker is started with, as the gallery test
        // checks.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Intent> scans() {
        // Advancing the looper by 100 milliseconds first lets broadcasts queued with a short delay
        // go out before the list is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    @Test
    public void recordButtonInVideoModeRecordsAndSavesAVideo() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity, R.id.record);
        RenderPipeline pipeline = activity.mRenderPipeline;
        assertTrue(pipeline.isRecording());
        assertEquals(View.VISIBLE, visibility(activity, R.id.timer_lay));
        for (int id : new int[]{R.id.switch1, R.id.recordBtn, R.id.cameraBtn, R.id.mic}) {
            assertEquals(View.GONE, visibility(activity, id));
        }
        assertEquals(View.INVISIBLE, visibility(activity, R.id.preview_image));
        assertFalse(activity.previewGalleryImg.isEnabled());
        // Starting the recording sets the output path to the folder, then Vid_, then a name ending
        // in .mp4; the assertion message prints the real path on failure.
        String prefix = folder.getPath() + "/Vid_";
        assertTrue(pipeline.outputPath, pipeline.outputPath.startsWith(prefix) && pipeline.outputPath.endsWith(".mp4"));

        click(activity, R.id.record);
        assertFalse(pipeline.isRecording());
        assertEquals(View.GONE, visibility(activity, R.id.timer_lay));
        for (int id : new int[]{R.id.switch1, R.id.recordBtn, R.id.cameraBtn, R.id.mic, R.id.preview_image}) {
            assertEquals(View.VISIBLE, visibility(activity, id));
        }
        assertTrue(activity.previewGalleryImg.isEnabled());
        assertEquals("Video saved in gallery", ShadowToast.getTextOfLatestToast());
        // The first broadcast must be a media scan of exactly the recorded file, which is how the
        // video reaches the gallery.
        Intent scan = scans().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(pipeline.outputPath, scan.getData().getPath());
    }

    @Test
    public void recordButtonInPhotoModeSavesAJpeg() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // switch1 moves the activity from video mode to photo mode, so the same record button
        // takes a picture instead of starting the pipeline.
        click(activity, R.id.switch1);
        assertFalse(activity.isVideoCam);
        click(activity, R.id.record);
        assertFalse(activity.mRenderPipeline.isRecording());
        File[] saved = folder.listFiles((dir, name) -> name.startsWith("IMG_") && name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        byte[] head = new byte[3];
        try (FileInputStream in = new FileInputStream(saved[0])) {
            assertEquals(3, in.read(head));
        }
        // The file must begin with FF D8 FF, the start-of-image marker followed by the next marker
        // that begins every JPEG file.
        assertTrue(Arrays.equals(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}, head));
        assertEquals("Photo saved in gallery", ShadowToast.getTextOfLatestToast());
        Intent scan = scans().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved[0].getPath(), scan.getData().getPath());
    }

    @Test
    public void micButtonSwitchesRecordedSoundOffAndOn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.mRenderPipeline.recordAudio);
        click(activity, R.id.mic);
        assertFalse(activity.isAudio);
        assertFalse(activity.mRenderPipeline.recordAudio);
        // Switching the camera builds a new pipeline, and the muted setting has to carry over to
        // it.
        click(activity, R.id.switch_camera);
        assertFalse(activity.mRenderPipeline.recordAudio);
        click(activity, R.id.mic);
        assertTrue(activity.isAudio);
        assertTrue(activity.mRenderPipeline.recordAudio);
    }

    @Test
    public void flashButtonTurnsTheTorchOnAndOff() {
        // The feature is set before the activity exists, so it is in place from the first camera
        // setup.
        setFlash(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Camera camera = camera(activity);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        click(activity, R.id.flash);
        assertTrue(activity.isTorchOn);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        click(activity, R.id.flash);
        assertFalse(activity.isTorchOn);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    }

    @Test
    public void flashButtonWithoutFlashShowsAnAlert() {
        setFlash(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity, R.id.flash);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Your device doesn't support flash light!", shadowOf(alert).getMessage().toString());
        assertFalse(activity.isTorchOn);
    }

    @Test
    public void switchCameraCyclesThroughTheCamerasAndHidesFlashForTheFrontOne() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Camera back = camera(activity);
        RenderPipeline pipeline = activity.mRenderPipeline;
        // The first click moves from camera 0 to 1: it releases the back camera, opens the front
        // one, hides the flash button and builds a new pipeline. The second click wraps back to 0
        // and shows the flash button again.
        click(activity, R.id.switch_camera);
        assertEquals(1, activity.mCurrentCameraId);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(back).isReleased());
        Camera front = camera(activity);
        assertEquals(90, shadowOf(front).getDisplayOrientation());
        assertEquals(View.GONE, activity.flash.getVisibility());
        assertNotSame(pipeline, activity.mRenderPipeline);

        click(activity, R.id.switch_camera);
        assertEquals(0, activity.mCurrentCameraId);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(front).isReleased());
        assertEquals(90, shadowOf(camera(activity)).getDisplayOrientation());
        assertEquals(View.VISIBLE, activity.flash.getVisibility());
    }

    @Test
    public void galleryOpensThePickerAndRefusesAnUnknownFile() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Camera camera = camera(activity);
        click(activity, R.id.preview_image);
        assertTrue(shadowOf(camera).isReleased());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        // The picker asks for images and videos through EXTRA_MIME_TYPES, and the assertion
        // message prints the whole list if either type is missing.
        List<String> types = Arrays.asList(started.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        assertTrue(types.toString(), types.contains("image/*") && types.contains("video/*"));

        // A picked file named .xyz is refused with a toast, and neither video mode nor photo mode
        // is entered.
        Intent data = new Intent().setData(Uri.fromFile(new File(folder, "notes.xyz")));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        assertEquals("Can't open this file", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isVideo || activity.isPhoto);
    }

    @Test
    public void pickedVideoPlaysRotatesAndDeleteReturnsToTheCamera() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Camera camera = camera(activity);
        File video = new File(folder, "clip.mp4");
        pick(activity, video);
        assertTrue(activity.isVideo);
        assertFalse(activity.isCamera || activity.isPhoto);
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(View.INVISIBLE, visibility(activity, R.id.switch_camera));
        SimpleMediaPlayer player = (SimpleMediaPlayer) activity.mediaPlayer;
        assertEquals(video.getPath(), player.uri.toString());
        assertTrue(player.playing);
        // Playing a picked video also gives the pipeline a fresh Vid_ output path in the same
        // folder.
        assertTrue(activity.mRenderPipeline.outputPath.startsWith(folder.getPath() + "/Vid_"));

        // In video mode the flash button rotates the render view instead of toggling the torch;
        // one click is one quarter turn.
        click(activity, R.id.flash);
        assertEquals(1, activity.mRenderView.getRotation90Degrees());

        // In video mode the preview button returns to a previewing camera instead of opening the
        // picker, which is why no picker intent is started.
        click(activity, R.id.preview_image);
        assertTrue(activity.isCamera);
        assertFalse(activity.isVideo);
        assertFalse(player.playing);
        assertTrue(shadowOf(camera(activity)).isPreviewing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void pickedPhotoIsTurnedUprightRotatesAndBackReturnsToTheCamera() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        File photo = new File(folder, "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            source.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        pick(activity, photo);
        assertTrue(activity.isPhoto);
        assertFalse(activity.isCamera || activity.isVideo);
        Bitmap upright = picture(activity.mRenderPipeline);
        // Turned 90 degrees, the 40 by 20 source would be 20 by 40; the pipeline gives 10 by 20,
        // the same upright shape at half size.
        assertEquals(10, upright.getWidth());
        assertEquals(20, upright.getHeight());
        assertTrue(description(activity).endsWith("post=[rotate 90.0]] with filter"));

        RenderPipeline before = activity.mRenderPipeline;
        // One click turns the picture a quarter back and builds a new pipeline: the output goes
        // from 10 by 20 to 20 by 10, the source's landscape shape at half size, and the matrix now
        // ends in rotate -90.
        click(activity, R.id.flash);
        assertNotSame(before, activity.mRenderPipeline);
        Bitmap turned = picture(activity.mRenderPipeline);
        assertEquals(20, turned.getWidth());
        assertEquals(10, turned.getHeight());
        assertTrue(description(activity).endsWith("post=[rotate -90.0]] with filter"));

        // Back from a photo returns to a previewing camera; only a second back, pressed from the
        // camera, finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isCamera);
        assertFalse(activity.isPhoto);
        assertTrue(shadowOf(camera(activity)).isPreviewing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseStopsRecordingAndTorchAndReleasesTheCameraThenResumeReopensIt() {
        setFlash(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Camera camera = camera(activity);
        RenderPipeline pipeline = activity.mRenderPipeline;
        // The torch is turned on and recording is started before the pause, so the pause has to
        // undo both.
        click(activity, R.id.flash);
        click(activity, R.id.record);

        controller.pause();
        assertFalse(pipeline.isRecording());
        assertEquals("Video saved in gallery", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isTorchOn);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isReleased());

        // Resume opens a new Camera object and builds a new pipeline instead of reusing the
        // released ones.
        controller.resume();
        Camera reopened = camera(activity);
        assertNotSame(camera, reopened);
        assertTrue(shadowOf(reopened).isPreviewing());
        assertNotSame(pipeline, activity.mRenderPipeline);

        controller.pause().stop().destroy();
        assertTrue(shadowOf(reopened).isReleased());
    }

    @Test
    public void pauseAndResumePauseAndRestartTheVideo() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        pick(activity, new File(folder, "clip.mp4"));
        SimpleMediaPlayer player = (SimpleMediaPlayer) activity.mediaPlayer;
        controller.pause();
        assertFalse(player.playing);
        controller.resume();
        assertTrue(player.playing);
        // In video mode, resume restarts the same player and stays out of camera mode, unlike the
        // camera case, where both camera and pipeline are rebuilt.
        assertSame(player, activity.mediaPlayer);
        assertFalse(activity.isCamera);
    }

    @Test
    public void orientationIsRoundedWithHysteresisAndWrapsAround() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        OrientationEventListener listener = activity.mOrientationEventListener;
        listener.onOrientationChanged(40);
        assertEquals(0, activity.mOrientation);
        // Across the wrap, 300 is 60 degrees from the current 0, far enough to leave it, and its
        // nearest quarter is 270.
        listener.onOrientationChanged(300);
        assertEquals(270, activity.mOrientation);
        listener.onOrientationChanged(OrientationEventListener.ORIENTATION_UNKNOWN);
        assertEquals(270, activity.mOrientation);
        // From 90, a reading of 130 (40 degrees away) keeps 90 while 140 (50 away) moves to 180,
        // so the held value changes only once the reading is well past the 45-degree midpoint.
        assertEquals(90, activity.roundOrientation(130, 90));
        assertEquals(180, activity.roundOrientation(140, 90));
        // Distances wrap at 360, so 312 is only 48 degrees from 0 and keeps it. With
        // ORIENTATION_UNKNOWN as the last value nothing is held, so 330 goes straight to its
        // nearest quarter, 360, which is 0.
        assertEquals(0, activity.roundOrientation(312, 0));
        assertEquals(0, activity.roundOrientation(330, OrientationEventListener.ORIENTATION_UNKNOWN));
    }
}
