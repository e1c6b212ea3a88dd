/*
 * Shows a live preview from the camera, a picked video or a picked photo through a two-slot
 * EZFilter pipeline, and records or captures what is shown. Slot 1 holds a glitch render picked
 * from the RecyclerView of FxFilter items, and slot 2 holds a lookup ("trippy") render picked from
 * the horizontal list. openCamera, changeVideo, changePhoto and rotateBitmap each build a new
 * mRenderPipeline from mCurrentRender1 and mCurrentRender2, so those two fields carry the chosen
 * effects from one source to the next. The record button either grabs a bitmap or starts and stops
 * recording to a timestamped file under outputPath, and then a media-scan broadcast is sent for
 * that file. The lock state of the glitch items is kept as JSON in shared preferences, and a
 * rewarded video unlocks a locked item. The lifecycle callbacks release the camera, pause the
 * player, and then reopen or resume whichever source was active.
 */
package com.minovo.glitchvideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import angtrim.com.fivestarslibrary.FiveStarsDialog;
import angtrim.com.fivestarslibrary.NegativeReviewListener;
import angtrim.com.fivestarslibrary.ReviewListener;

import cn.garlavik.ezfilter.EZFilter;
import cn.garlavik.ezfilter.core.FilterRender;
import cn.garlavik.ezfilter.core.RenderPipeline;
import cn.garlavik.ezfilter.core.output.BitmapOutput;
import cn.garlavik.ezfilter.environment.FitViewHelper;
import cn.garlavik.ezfilter.environment.SurfaceFitView;
import cn.garlavik.ezfilter.video.player.IMediaPlayer;

import com.Dorririx.AdsBuilder.BannerHelper;
import com.Dorririx.AdsBuilder.IntersHelper;
import com.Dorririx.AdsBuilder.RewardHelper;
import com.Dorririx.Common;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.minovo.glitchvideo.adapter.FxAdapter;
import com.minovo.glitchvideo.interfaces.ItemClickListener;
import com.minovo.glitchvideo.interfaces.RewardCallback;
import com.minovo.glitchvideo.models.FxFilter;
import com.minovo.glitchvideo.render.AllMirrorsRender;
import com.minovo.glitchvideo.render.Binary;
import com.minovo.glitchvideo.render.BrickRender;
import com.minovo.glitchvideo.render.ChromaRender1;
import com.minovo.glitchvideo.render.ChromaRender2;
import com.minovo.glitchvideo.render.Clone;
import com.minovo.glitchvideo.render.ColorCollageFilter;
import com.minovo.glitchvideo.render.Droste;
import com.minovo.glitchvideo.render.DrunkRender2;
import com.minovo.glitchvideo.render.DrunkenRender;
import com.minovo.glitchvideo.render.DynamicRender;
import com.minovo.glitchvideo.render.Electric;
import com.minovo.glitchvideo.render.EndlessRender;
import com.minovo.glitchvideo.render.Flash;
import com.minovo.glitchvideo.render.FlowingWaterRender;
import com.minovo.glitchvideo.render.Frost;
import com.minovo.glitchvideo.render.GlitchBurr;
import com.minovo.glitchvideo.render.HeartBeat;
import com.minovo.glitchvideo.render.HeartBlendMirrorRender;
import com.minovo.glitchvideo.render.Hermite;
import com.minovo.glitchvideo.render.Hipnotic;
import com.minovo.glitchvideo.render.HueRotationRender;
import com.minovo.glitchvideo.render.Lightening;
import com.minovo.glitchvideo.render.LookupRender;
import com.minovo.glitchvideo.render.MagicBeansRender;
import com.minovo.glitchvideo.render.MovingMirrorRender;
import com.minovo.glitchvideo.render.NightVisionRender;
import com.minovo.glitchvideo.render.NoFilterRender;
import com.minovo.glitchvideo.render.Nostalgia;
import com.minovo.glitchvideo.render.OldMoveRender;
import com.minovo.glitchvideo.render.PinchRender;
import com.minovo.glitchvideo.render.PsychelicRender;
import com.minovo.glitchvideo.render.RainerMoodRender;
import com.minovo.glitchvideo.render.RedBeam;
import com.minovo.glitchvideo.render.RippleRender1;
import com.minovo.glitchvideo.render.STRETCH;
import com.minovo.glitchvideo.render.Shifter;
import com.minovo.glitchvideo.render.SinMov1;
import com.minovo.glitchvideo.render.SinMov2;
import com.minovo.glitchvideo.render.SlicerRender;
import com.minovo.glitchvideo.render.SnowRender;
import com.minovo.glitchvideo.render.Spooky;
import com.minovo.glitchvideo.render.Square;
import com.minovo.glitchvideo.render.SwGlitch;
import com.minovo.glitchvideo.render.TriangleRender;
import com.minovo.glitchvideo.render.TripleFlash;
import com.minovo.glitchvideo.render.TvCTR;
import com.minovo.glitchvideo.render.VHSRender2;
import com.minovo.glitchvideo.render.VHSRender3;
import com.minovo.glitchvideo.render.WaterDropRender;
import com.minovo.glitchvideo.render.WobbleRender;
import com.minovo.glitchvideo.render.XRay;
import com.minovo.glitchvideo.util.Constants;
import com.minovo.glitchvideo.util.HorizontalListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A single screen that also takes the rating dialog's callbacks and the glitch adapter's item
 * clicks, so that FxAdapter and FiveStarsDialog can both report back to this activity.
 */
public class MainActivity extends BaseActivity  implements NegativeReviewListener, ReviewListener , ItemClickListener {
    /**
     * The surface that every pipeline draws into; each EZFilter build ends with into(mRenderView),
     * and rotation and scale type are set on it directly.
     */
    public SurfaceFitView mRenderView;
    private static final int PICKER_REQUEST_CODE = 1;
    /**
     * Lookup-table renders that onCreate builds from filter drawables; trippyFilterArray takes the
     * ones it uses in its own order, not in their numeric order.
     */
    private LookupRender mLookup1;
    private LookupRender mLookup2;
    private LookupRender mLookup3;
    private LookupRender mLookup4;
    private LookupRender mLookup5;
    private LookupRender mLookup6;
    private LookupRender mLookup7;
    private LookupRender mLookup8;
    private LookupRender mLookup9;
    private LookupRender mLookup10;
    private LookupRender mLookup11;
    private LookupRender mLookup12;
    private LookupRender mLookup13;
    private LookupRender mLookup14;
    private LookupRender mLookup15;
    private LookupRender mLookup16;
    private LookupRender mLookup17;
    private LookupRender mLookup18;
    private LookupRender mLookup19;
    private LookupRender mLookup20;
    private LookupRender mLookup21;
    private LookupRender mLookup22;
    private LookupRender mLookup23;
    private LookupRender mLookup24;
    private LookupRender mLookup25;
    private LookupRender mLookup26;
    private LookupRender mLookup27;
    private LookupRender mLookup28;
    private LookupRender mLookup29;
    private LookupRender mLookup30;
    private LookupRender mLookup31;
    private LookupRender mLookup32;
    private LookupRender mLookup33;
    private LookupRender mLookup34;
    private LookupRender mLookup35;
    private LookupRender mLookup36;
    private LookupRender mLookup37;
    private LookupRender mLookup38;
    private LookupRender mLookup39;
    private LookupRender mLookup40;
    private LookupRender mLookup41;
    private LookupRender mLookup42;
    private LookupRender mLookup43;
    private LookupRender mLookup44;
    private LookupRender mLookup45;
    /**
     * The player handed over by the prepared or completion listener of a video pipeline. It stays
     * null until a video has been prepared, and onPause, onResume, onBackPressed and the gallery
     * button use it to pause, start or release playback.
     */
    public IMediaPlayer mediaPlayer;
    /**
     * Replaced each time the input changes, so the filter pickers, the mic toggle and the record
     * button always act on the pipeline that is current at that moment.
     */
    public RenderPipeline mRenderPipeline;
    private FilterAdapter1 filterAdapter1;
    private ImageView cameraIcon, videoIcon, switchCam;
    /**
     * trippyIndex and glitchIndex are the indexes in trippyFilterArray and glitchFxArray of the
     * renders now in the pipeline, or -1 when none has been chosen.
     */
    public int trippyIndex = -1,glitchIndex = -1;
    private int counter3;
    public ImageView flash, glitchIcon, filterIcon;
    public ImageView cameraSwitch,mic;
    /**
     * Which picker panel is open: 0 means none, 1 the glitch list and 2 the trippy list. The touch
     * listener reads it to pick which current render a drag adjusts.
     */
    public int filtertype = 0;
    /**
     * mOrientation holds the rounded device angle kept by MyOrientationEventListener; clickCount
     * counts the taps on glitch items in this activity instance.
     */
    public int mOrientation, clickCount;
    private Chronometer chronometer;
    private RelativeLayout parentLay, timerLay;
    public ImageView  handIcon, mRecordButton;
    public HorizontalListView horizontalListView1;
    /**
     * mCurrentRender1 is the glitch render in slot 1 and mCurrentRender2 the trippy render in slot
     * 2. Every pipeline rebuild adds both of them, so a new source keeps the chosen effects.
     */
    public FilterRender mCurrentRender1,mCurrentRender2;
    /**
     * Passed to enableRecord on every rebuild and flipped by the mic button, so a new pipeline
     * records audio according to the last toggle.
     */
    public Boolean isAudio = true;
    public SeekBar seekBar;
    private Uri uri;
    public Boolean isTorchOn=false;
    public ImageView previewGalleryImg;
    /**
     * Source mode flags. openCamera, changeVideo and changePhoto each set exactly one of them to
     * true, and the flash button and the lifecycle methods branch on them.
     */
    public boolean isCamera = true,isVideo,isPhoto;
    /**
     * True when the record button records video, false when it captures a still; only the mode
     * switch button changes it.
     */
    public Boolean isVideoCam=true;
    private Camera mCamera;
    /**
     * Passed to Camera.open and cycled by switchCamera. Id 1 hides the flash button and is taken
     * as the front camera by setCameraParameters.
     */
    public int mCurrentCameraId = 0;
    /**
     * Position i in each list is the render for item i of its picker. The glitch list must stay in
     * the same order as fxFilterArrayList, because one adapter position indexes both.
     */
    public ArrayList<FilterRender> trippyFilterArray = new ArrayList<>();
    public ArrayList<FilterRender> glitchFxArray = new ArrayList<>();

    /**
     * The decoded picked photo. rotateBitmap and the EXIF step replace it with rotated copies, and
     * changePhoto feeds it to the pipeline.
     */
    private Bitmap mBitmap;
    public MyOrientationEventListener mOrientationEventListener;
    /**
     * The output folder on external storage. onCreate creates it, and getPath appends the
     * timestamped file names to it.
     */
    private String outputPath = Environment.getExternalStorageDirectory()+File.separator+"Glitchee Cam";

    /**
     * The path of the recording in progress. startRecording sets it, and the scan broadcast in
     * stopRecording reads it later.
     */
    private String videoPath;
    /**
     * The "first_time" preference read in onCreate; while it is 0, StoreDataFirstTime runs the
     * tutorial sequence.
     */
    private int firstTime = 0;
    /**
     * Glitch renders created in onCreate and then placed in glitchFxArray. noFilter1 and noFilter2
     * are separate NoFilterRender objects, so removing one slot's render by object never removes
     * the other slot's render.
     */
    private FilterRender lightening, hipnotic, hermite, heartBeat, glitchBurr, frost, flashRender, electric, droste, clone,
            redBeam, xRay, shifter, tvCTR, tripleFlash, stretch, square, spooky, swGlitch, pinchRender, nostalgiaRender,
            noFilter1, noFilter2;
    private FilterRender dynamicRender;
    private FilterRender drunkRender2;
    private FilterRender psychedlicRender;
    private FilterRender triangleRender;
    private FilterRender oldMoveRender;
    private FilterRender drunkenRender;
    private FilterRender chromaRender1;
    private FilterRender chromaRender2;
    private FilterRender mWobbleRender;
    private FilterRender brickRender;
    private FilterRender vhsRender2;
    private FilterRender vhsRender3;
    private FilterRender slicerRender;
    private FilterRender binaryRender;
    private FilterRender rainRender,endlessRender;
    private FilterRender snowRender;
    private FilterRender nightRender;
    private FilterRender rippleRender;
    private FilterRender magicBeanRender;
    private FilterRender hueRender;
    private FilterRender waterDropsRender;
    private FilterRender flowingWaterRender;
    private FilterRender sinMov1;
    private FilterRender sinMov2;
    private FilterRender mirror1;
    private FilterRender mirror2;
    private FilterRender mirror3;
    private FilterRender mirror4;
    private FilterRender mirror5;
    private FilterRender collageRender;
    private FilterRender movingMirror;
    private FilterRender heartBlendMirrorRender;

    /**
     * fxAdapter draws fxFilterArrayList in recycle_filter_fx. The list is restored from the
     * "listFx" JSON in onCreate, and each applyFilter call writes it back.
     */
    private FxAdapter fxAdapter;
    private RecyclerView recycle_filter_fx;
    private ArrayList<FxFilter> fxFilterArrayList;

    private FilterRender glitchPixelRender;

    /**
     * Holds the counts written to "adsArray" by StoreDataFirstTime; ReadData parses them back.
     */
    private ArrayList<Integer> adsCountArray;
    private boolean showAd;
    /**
     * 1 while touch mode is on. It works together with the static FilterRender.isActiveHand, which
     * the hand button and the touch listener set.
     */
    public int handActive;
    /**
     * The position of the last tapped glitch item, kept so that the rewarded ad's success callback
     * applies the item that was tapped.
     */
    public int globalFxPos;
    /**
     * The swipe hint view that either picker shows briefly on the first non-zero pick.
     */
    public TextView swipeHand;
    /**
     * The "first_time_2" preference; it stays 0 until some picker gets a non-zero pick, which
     * shows the hint once and saves 1.
     */
    public int firstTime2 = 0;
    /**
     * Private preferences under Constants.PREFS_NAME_1 that hold the first-time flags and
     * "adsArray". The default preferences below hold "first_run" and "listFx".
     */
    private SharedPreferences lockedSharedPref;
    public SharedPreferences.Editor lockedSharedPrefEditor;
    private SharedPreferences appSharedPrefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Handles taps from FxAdapter. The position is saved in globalFxPos before the lock check, so
     * a reward that comes in later applies the same item; locked items go through the ad dialog,
     * and all others are applied at once.
     */
    @Override
    public void onItemClick(View view, final int position) {
        globalFxPos = position;
        // Incremented before the lock check, so taps on locked items also count toward the
        // third-tap rating prompt in applyFilter.
        clickCount++;
        if (fxFilterArrayList.get(position).isLock){
            showAdsDialog();
        }else
        applyFilter(position);
    }

    /**
     * Puts the glitch at position into slot 1. It clears and saves the item's lock, swaps the
     * render in the current pipeline, resets the intensity bar and may show the rating dialog. It
     * is called directly for unlocked items and from the reward success callback for locked ones.
     */
    private void applyFilter(int position) {
        // The first non-zero pick in either picker shows the swipe hint for 4000 ms. The flag is
        // saved with commit, so later launches, which read it in onCreate, never show the hint
        // again.
        if (position > 0 && firstTime2 == 0){
            firstTime2 = 1;
            lockedSharedPrefEditor.putInt("first_time_2", 1);
            lockedSharedPrefEditor.commit();
            swipeHand.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeHand.setVisibility(View.GONE);
                }
            },4000);
        }
        FxFilter fxFilter = fxFilterArrayList.get(position);
        // Applying an item always clears its lock. After a reward the item stays unlocked; for an
        // item that was already unlocked nothing changes, but the list is still written again.
        fxFilter.setLock(false);
        fxFilterArrayList.set(position, fxFilter);
        // The whole list is serialized and stored under "listFx", so the unlock survives a
        // restart; onCreate reads the same key when it builds the adapter.
        Gson gson = new Gson();
        String json = gson.toJson(fxFilterArrayList, new TypeToken<ArrayList<FxFilter>>() {
        }.getType());
        prefsEditor.putString("listFx", json).commit();
        Log.d("qq", json);
        // Redraws the rows so that the lock badge of the applied item goes away.
        fxAdapter.notifyDataSetChanged();

        mRecordButton.setEnabled(true);
        // glitchIndex is -1 until the first glitch is chosen. After that it holds the index of the
        // render now in the pipeline, which has to be removed before the new one is added;
        // otherwise the two effects would stack.
        if (glitchIndex != -1) {
            mRenderPipeline.removeFilterRender(glitchFxArray.get(glitchIndex));
        }
        // mCurrentRender1 and glitchIndex follow the new render, so the next rebuild keeps it and
        // the next pick removes it.
        mRenderPipeline.addFilterRender(glitchFxArray.get(position));
        mCurrentRender1 = glitchFxArray.get(position);
        glitchIndex = position;
        // Intensity starts at 50 for glitches. The bar shows only for positions 1 to 25, that is
        // Lightening to TRIANGLE in the initFx order; for example position 30 (WOBBLE) or 0 (NONE)
        // hides it.
        seekBar.setProgress(50);
        if (position != 0 && position <=25)
            seekBar.setVisibility(View.VISIBLE);
        else
            seekBar.setVisibility(View.GONE);

        // clickCount counts every item click, locked ones included, so the rating dialog comes up
        // on exactly the third click in this activity instance and not again after that.
        if (clickCount == 3) {
            // The dialog is shown with showAfter(0), and this activity is given as both review
            // listeners; their callbacks only log the star count.
            new FiveStarsDialog(this, "feedback@example.com")
                    .setRateText("If you enjoy using Glitch Video Effect, please take a moment to rate it.\nThanks for your Support!")
                    .setTitle("Rate Glitch Video Effect")
                    .setForceMode(false)
                    .setUpperBound(4)
                    .setNegativeReviewListener(this)
                    .setReviewListener(this)
                    .showAfter(0);
        }
    }

    /**
     * Switches to the photo source: it sets the photo flag, turns the flash button into a rotate
     * button and the gallery button into a delete icon, and builds a pipeline from mBitmap.
     * mBitmap must already hold the decoded image.
     */
    private void changePhoto() {
        isCamera = false;
        isPhoto = true;
        isVideo = false;
        switchCam.setVisibility(View.INVISIBLE);
        switchCam.setEnabled(false);
        mRenderView.setVisibility(View.VISIBLE);
        flash.setVisibility(View.VISIBLE);
        flash.setImageResource(R.drawable.rotate_media);
        previewGalleryImg.setImageResource(R.drawable.delete);

        // glitchIndex and trippyIndex are not reset here, because the new pipeline gets the same
        // two renders and a later pick still removes them by index.
        mRenderPipeline = EZFilter.input(mBitmap)
                .addFilter(mCurrentRender1).addFilter(mCurrentRender2)
                .enableRecord(getPath(1), true, isAudio)
                .into(mRenderView);
    }

    /**
     * Switches to the picked video. The player does not loop by itself; the completion listener
     * starts it again. Both listeners store the player so the lifecycle methods can pause, resume
     * or release it.
     */
    private void changeVideo(Uri videoUri) {
        uri = videoUri;
        isCamera = false;
        isPhoto = false;
        isVideo = true;
        switchCam.setVisibility(View.INVISIBLE);
        switchCam.setEnabled(false);
        mRenderView.setVisibility(View.VISIBLE);
        flash.setVisibility(View.VISIBLE);
        flash.setImageResource(R.drawable.rotate_media);
        previewGalleryImg.setImageResource(R.drawable.delete);
        mRenderPipeline = EZFilter.input(uri)
                .setLoop(false)
                .addFilter(mCurrentRender1).addFilter(mCurrentRender2)
                .enableRecord(getPath(1), true, isAudio)
                .setPreparedListener(new IMediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(IMediaPlayer mediaPlayer) {
                        Log.e("VideoFilterActivity", "onPrepared");
                        MainActivity.this.mediaPlayer = mediaPlayer;
                    }
                }).setCompletionListener(new IMediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(IMediaPlayer mediaPlayer) {
                        Log.e("VideoFilterActivity", "onCompletion");
                        MainActivity.this.mediaPlayer = mediaPlayer;
                        // Starting the player again on completion makes playback repeat, even
                        // though setLoop(false) was set above.
                        mediaPlayer.start();
                    }
                })
                .into(mRenderView);
    }

    /**
     * Needs an open mCamera, so callers run it only in camera mode, and the listener, onPause and
     * onDestroy wrap it in try blocks.
     */
    public void flashOff() {
        flash.setImageResource(R.drawable.ic_flash_off);
        flash.setColorFilter(getResources().getColor(R.color.white));
        Camera.Parameters p = mCamera.getParameters();
        p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(p);
    }
    /**
     * Torch mode keeps the light on through preview and recording, instead of firing it once.
     */
    public void flashOn() {
        flash.setImageResource(R.drawable.ic_flash);
        flash.setColorFilter(getResources().getColor(R.color.orange));
        Camera.Parameters p = mCamera.getParameters();
        p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        mCamera.setParameters(p);
    }
    // 1 = video path, 2 = image path
    private String getPath(int inputType) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = dateFormat.format(new Date());
        if (inputType == 1) {
            return outputPath + "/" + "Vid_" + timeStamp + ".mp4";
        } else if (inputType == 2) {
            return outputPath + "/" + "IMG_" + timeStamp + ".jpg";
        }
        return "";
    }


    /**
     * The order here matters: the flags and UI are set first, then Camera.open, then
     * setCameraParameters, which reads mCamera, and then a pipeline built from the camera and its
     * preview size. Every caller releases the camera it held before calling this.
     */
    @SuppressWarnings("deprecation")
    public void openCamera(final int cameraId) {
        isCamera = true;
        isPhoto = false;
        isVideo = false;
        switchCam.setVisibility(View.VISIBLE);
        switchCam.setEnabled(true);
        mRenderView.setVisibility(View.VISIBLE);
        flash.setImageResource(R.drawable.flash_off);
        flash.setColorFilter(getResources().getColor(R.color.white));
        previewGalleryImg.setImageResource(R.drawable.gallery);
        mCamera = Camera.open(cameraId);
        setCameraParameters();
        mRenderPipeline = EZFilter.input(mCamera, mCamera.getParameters().getPreviewSize())
                .addFilter(mCurrentRender1).addFilter(mCurrentRender2)
                .enableRecord(getPath(1),true,isAudio)
                .into(mRenderView);
        // The check uses the field mCurrentCameraId, not the cameraId argument; the two are equal
        // at every call here.
        if (mCurrentCameraId == 1) flash.setVisibility(View.GONE); else flash.setVisibility(View.VISIBLE);
    }
    /**
     * Does nothing when no camera is held. Setting the field to null is what makes onResume's
     * mCamera == null check reopen the camera.
     */
    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
    /**
     * A positive angle turns the image clockwise, with filtering on. The EXIF step in
     * onActivityResult uses it to make picked photos upright.
     */
    public static Bitmap rotateBitmap(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
    /**
     * Each press turns the photo a quarter turn counterclockwise, so four presses bring it back.
     * It rebuilds the pipeline with both current renders.
     */
    public void rotateBitmap() {
        if(mBitmap!=null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(-90);
            mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
            mRenderPipeline = EZFilter.input(mBitmap)
                    .addFilter(mCurrentRender1).addFilter(mCurrentRender2)
                    .enableRecord(getPath(1), true, isAudio)
                    .into(mRenderView);
        }
    }
    /**
     * Snaps the raw sensor angle to 0, 90, 180 or 270, with hysteresis. The value changes only
     * when the reading is at least 50 degrees from the last value, or when the last value is
     * unknown. Example: with history 0, a reading of 40 keeps 0, while a reading of 60 gives
     * (60+45)/90*90 = 90.
     */
    public int roundOrientation(int orientation, int orientationHistory) {
        boolean changeOrientation = false;
        if (orientationHistory == OrientationEventListener.ORIENTATION_UNKNOWN) {
            changeOrientation = true;
        } else {
            int dist = Math.abs(orientation - orientationHistory);
            // Uses the shorter way around the circle, so a reading of 350 against a history of 0
            // counts as 10 degrees away and keeps 0.
            dist = Math.min( dist, 360 - dist );
            changeOrientation = ( dist >= 50 );
        }
        if (changeOrientation) {
            // Integer division rounds to the nearest multiple of 90, and % 360 folds 360 back to
            // 0; for example 340 gives 385/90*90 = 360 and then 0.
            return ((orientation + 45) / 90 * 90) % 360;
        }
        return orientationHistory;
    }
    /**
     * Writes the frame as a JPEG at quality 100 to a new IMG_ file. The encoding goes into memory
     * first, then the bytes are written to the file in one go. On success it schedules a media
     * scan, may show an interstitial and shows a toast. If the file stream can't be opened, it
     * logs and returns without a toast.
     */
    public void saveBitmap(Bitmap bitmap) throws Throwable {
        try {
            final File file = new File(getPath(2));
            if (!file.exists()) {
                file.createNewFile();
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            FileOutputStream fo;
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                fo = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                bytes.close();
                return;
            } catch (Throwable th) {
                try {
                    bytes.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                throw th;
            }
            try {
                fo.write(bytes.toByteArray());
                // The scan request is posted 100 ms later on the main looper and names the file by
                // its file URI, so gallery apps can list the new image.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                    }
                }, 100);
                // The interstitial shows only when the shared Common flag allows it and the helper
                // reports that an ad is ready; stopRecording uses the same check.
                if (Common.getInstance().isShowInterAds()) {
                    if (IntersHelper.getInstance().ready(this)) {
                        IntersHelper.getInstance().show(this);
                    }
                }
                Toast.makeText(getApplicationContext(), "Photo saved in gallery", Toast.LENGTH_LONG).show();
                if (fo != null) {
                    try {
                        fo.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    bytes.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                fo.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable th) {
            throw th;
        }
    }
    /**
     * In portrait it sets "orientation" and "rotation" and the display rotation: the front camera
     * gets 360 minus the sensor angle, for example 270 gives 90, and the back camera uses the
     * sensor angle as it is, for example 90. In landscape the display rotation is 0. Id 1, the
     * value of CAMERA_FACING_FRONT, is taken as the front camera.
     */
    private void setCameraParameters() {
        Camera.Parameters parameters = mCamera.getParameters();
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mCurrentCameraId, info);
            parameters.set("orientation", "portrait");
            int result;
            if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                parameters.set("rotation", 270);
                result = 360 - info.orientation;  // compensate the mirror
            } else {  // back-facing
                parameters.set("rotation", 90);
                result = info.orientation;
            }
            mCamera.setDisplayOrientation(result);
        } else {
            parameters.set("orientation", "landscape");
            mCamera.setDisplayOrientation(0);
        }
        // On devices with a flash, each newly opened camera starts with the flash mode off.
        boolean hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        if (hasFlash) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        } else {
            Log.e("Error", "no flash in device");
        }
        mCamera.setParameters(parameters);
    }
    /**
     * Each recording gets a new path, which is set before rendering and recording start. The
     * chronometer base is set to now, so the timer starts at zero. The source, mode and mic
     * controls are hidden so that none of them can change during the recording.
     */
    public void startRecording() {
        videoPath = getPath(1);
        mRenderPipeline.setRecordOutputPath(videoPath);
        mRenderPipeline.startRender();
        timerLay.setVisibility(View.VISIBLE);
        chronometer.setBase(SystemClock.elapsedRealtime());
        mRenderPipeline.startRecording();
        chronometer.start();

        cameraSwitch.setVisibility(View.GONE);
        videoIcon.setVisibility(View.GONE);
        cameraIcon.setVisibility(View.GONE);
        previewGalleryImg.setVisibility(View.INVISIBLE);
        previewGalleryImg.setEnabled(false);
        mic.setVisibility(View.GONE);

    }
    /**
     * Undoes startRecording's UI changes and puts back the start icon; the stop icon is set by the
     * record click listener before startRecording is called. The scan request for videoPath goes
     * out 100 ms later, then the interstitial check and a toast.
     */
    public void stopRecording() {
        chronometer.stop();
        mRecordButton.setImageResource(R.drawable.start_record);
        mRenderPipeline.stopRecording();

        cameraSwitch.setVisibility(View.VISIBLE);
        videoIcon.setVisibility(View.VISIBLE);
        cameraIcon.setVisibility(View.VISIBLE);
        previewGalleryImg.setVisibility(View.VISIBLE);
        previewGalleryImg.setEnabled(true);
        mic.setVisibility(View.VISIBLE);
        timerLay.setVisibility(View.GONE);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(videoPath).getAbsoluteFile())));
            }
        }, 100);
        if (Common.getInstance().isShowInterAds()) {
            if (IntersHelper.getInstance().ready(this)) {
                IntersHelper.getInstance().show(this);
            }
        }
        Toast.makeText(getApplicationContext(), "Video saved in gallery", Toast.LENGTH_LONG).show();

    }

    /**
     * Steps through the camera ids with wrap-around; with two cameras it goes 0, 1, 0. The old
     * camera is released before openCamera, because Camera.open needs the device to be free.
     */
    @SuppressWarnings("deprecation")
    public void switchCamera() {
        mCurrentCameraId = (mCurrentCameraId + 1) % Camera.getNumberOfCameras();
        releaseCamera();
        openCamera(mCurrentCameraId);
        if (mCurrentCameraId == 1) flash.setVisibility(View.GONE); else flash.setVisibility(View.VISIBLE);
    }
    /**
     * Eight targets shown in order, none of them cancelable, so the user has to tap through all of
     * them; the sequence callbacks do nothing.
     */
    public void AddTutorials(){
        new TapTargetSequence(this)
                .targets(
                        TapTarget.forView(previewGalleryImg, "Gallery", "Click on icon to import Videos or Photos then Glitch them")
                                .cancelable(false),
                        TapTarget.forView(flash, "Flash", "Click on icon to enable or disable torch mode")
                                .cancelable(false),
                        TapTarget.forView(mRecordButton, "Record", "Click on icon to capture Video or Photo")
                                .cancelable(false),
                        TapTarget.forView(glitchIcon, "Glitch", "Click on icon to select Glitch Fx")
                                .cancelable(false),
                        TapTarget.forView(filterIcon, "Filters", "Click on icon to select Trippy Filters")
                                .cancelable(false),
                        TapTarget.forView(mic, "Audio", "Click on icon to enable or disable audio")
                                .cancelable(false),
                        TapTarget.forView(cameraSwitch, "Camera Mode", "Click on toggle icon to choose video or photo mode")
                                .cancelable(false),
                        TapTarget.forView(handIcon, "Touch Mode", "Click on hand icon to enable touch mode. In this you can touch screen anywhere to keep the effect in particular moment")
                                .cancelable(false))
                .listener(new TapTargetSequence.Listener() {
                    @Override
                    public void onSequenceFinish() {
                    }
                    @Override
                    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                    }
                    @Override
                    public void onSequenceCanceled(TapTarget lastTarget) {
                    }
                })
                .start();
    }
    /**
     * Parses the "adsArray" JSON back into a list and logs its size next to the size of
     * glitchFxArray.
     */
    public ArrayList<Integer> ReadData(){
        Gson gson = new Gson();
        String json = lockedSharedPref.getString("adsArray", null);
        ArrayList<Integer> counts = gson.fromJson(json, new TypeToken<ArrayList<Integer>>() {
        }.getType());
        Log.e("Size", counts.size() + "  " + glitchFxArray.size());
        return counts;
    }
    /**
     * Called from onCreate on every launch with 2. The tutorial runs only while the saved flag is
     * 0, and the flag is then saved as 1. "adsArray" is written again each time, with one entry of
     * defaultCount per glitch render minus 8; for example 55 renders give 47 entries of 2.
     */
    public void StoreDataFirstTime(int defaultCount)
    {
        try {
            if (firstTime == 0)
            {
                AddTutorials();
            }
            lockedSharedPrefEditor.putInt("first_time", 1);
            lockedSharedPrefEditor.commit();
            adsCountArray = new ArrayList<>();

            for (int idx = 0; idx < glitchFxArray.size()- 8; idx++)
                adsCountArray.add(defaultCount);
            Gson gson = new Gson();
            String json = gson.toJson(adsCountArray);
            lockedSharedPrefEditor.putString("adsArray", json);
            lockedSharedPrefEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {

        }
    }
    /**
     * Handles the picker result. Only the first chosen path is used. In camera mode, the
     * orientation listener is stopped and the camera is released before switching to the file. The
     * type is guessed from the file name's extension: a ".mp4" name maps to video/mp4 and goes to
     * changeVideo, image types are decoded, and any other name, or none, shows a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICKER_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                List<String> pathList = Matisse.obtainPathResult(data);
                if (isCamera) {
                    mOrientationEventListener.disable();
                    releaseCamera();
                }
                if (!pathList.isEmpty()) {
                    String mimeType = URLConnection.guessContentTypeFromName(pathList.get(0));
                    if (mimeType != null && mimeType.startsWith("video")) {
                        changeVideo(Uri.parse(pathList.get(0)));
                    } else if (mimeType != null && mimeType.startsWith("image")) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // A sample size of 2 halves each side, so a 4000x3000 photo decodes to
                        // 2000x1500, a quarter of the pixels.
                        options.inSampleSize = 2;
                        mBitmap = BitmapFactory.decodeFile(pathList.get(0), options);
                        ExifInterface ei = null;
                        int degrees = 0;
                        try {
                            // If the EXIF data can't be read, ei stays null and the orientation
                            // counts as undefined, which leaves degrees at 0.
                            ei = new ExifInterface(pathList.get(0));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        int orientation = ei == null ? ExifInterface.ORIENTATION_UNDEFINED : ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                        // Maps the EXIF rotate tags to clockwise degrees; for example ROTATE_90
                        // gives 90, and rotateBitmap then turns the image upright before
                        // changePhoto runs.
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                degrees = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                degrees = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                degrees = 270;
                                changePhoto();
                                break;
                            default:
                                changePhoto();
                                break;
                        }
                        mBitmap = rotateBitmap(mBitmap, degrees);
                        changePhoto();
                    } else {
                        Toast.makeText(this, "Can't open this file", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
    /**
     * In camera mode, Back closes the activity with no transition animation. In video or photo
     * mode it goes back to the camera: it releases any held camera, starts orientation tracking
     * again, reopens the camera and then releases the player.
     */
    @Override
    public void onBackPressed() {
        if (!isVideo && !isPhoto)
        {
            this.finish();
            overridePendingTransition(0, 0);
        }
        else {
            releaseCamera();
            mOrientationEventListener.enable();
            openCamera(mCurrentCameraId);
            try {
                if (mediaPlayer != null)
                    mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * The order of steps matters: the preferences are read before the list JSON, the renders are
     * built before the lists that hold them, the lists are filled before the adapters, and
     * StoreDataFirstTime runs after glitchFxArray is filled because it uses its size. The camera
     * is not opened here; onResume opens it, since isCamera starts true and mCamera starts null.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        IntersHelper.getInstance().load(this);
        RewardHelper.getInstance().load(this);
        BannerHelper.instance().show(this, findViewById(R.id.bannerview));

        appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        prefsEditor = appSharedPrefs.edit();
        // Only the first launch builds the default list with initFx and saves it; later launches
        // only read "listFx". Edits to initFx therefore reach only installs whose preferences
        // still have "first_run" unset.
        if (appSharedPrefs.getBoolean("first_run", true)) {
            initFx();
            Gson gson = new Gson();
            String json = gson.toJson(fxFilterArrayList, new TypeToken<ArrayList<FxFilter>>() {
            }.getType());
            Log.d("qq", json);
            prefsEditor.putString("listFx", json).commit();
            prefsEditor.putBoolean("first_run", false).commit();
        }
        // The first-time flags come from the private preferences file; the tutorial and hint logic
        // depend on them.
        lockedSharedPref = getSharedPreferences(Constants.PREFS_NAME_1, Context.MODE_PRIVATE);
        lockedSharedPrefEditor = lockedSharedPref.edit();
        firstTime = lockedSharedPref.getInt("first_time", 0);
        firstTime2 = lockedSharedPref.getInt("first_time_2", 0);

        mRenderView = findViewById(R.id.render_view);
        horizontalListView1 = findViewById(R.id.first_listview);
        mRecordButton = findViewById(R.id.record);
        seekBar = findViewById(R.id.intensity);
        chronometer = findViewById(R.id.timer);
        timerLay = findViewById(R.id.timer_lay);
        flash = findViewById(R.id.flash);
        mic = findViewById(R.id.mic);
        parentLay = findViewById(R.id.parent_lay);
        glitchIcon = findViewById(R.id.glitch_fx);
        filterIcon = findViewById(R.id.filter_fx);
        cameraSwitch = findViewById(R.id.switch1);
        videoIcon = findViewById(R.id.recordBtn);
        cameraIcon = findViewById(R.id.cameraBtn);
        previewGalleryImg = findViewById(R.id.preview_image);
        switchCam = findViewById(R.id.switch_camera);
        recycle_filter_fx = findViewById(R.id.recycle_filter_fx);
        recycle_filter_fx.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        Gson gson = new Gson();
        // Gson builds a new list from the saved JSON, and this list replaces any list made by
        // initFx, so the adapter always shows the saved lock state.
        String json = appSharedPrefs.getString("listFx", "");
        if (json != null && !json.isEmpty()) {
            fxFilterArrayList = gson.fromJson(json, new TypeToken<ArrayList<FxFilter>>() {
            }.getType());
        }

        fxAdapter = new FxAdapter(this, fxFilterArrayList, this);
        recycle_filter_fx.setAdapter(fxAdapter);
        swipeHand = findViewById(R.id.hand_tutorial);
        handIcon = findViewById(R.id.hand_icon);
        // CENTER_CROP fills the view and crops the frame edges that don't fit its aspect ratio.
        mRenderView.setScaleType(FitViewHelper.ScaleType.CENTER_CROP);


        mRenderView.setRenderMode(1);
        // The listener is only created here; onResume, onBackPressed and the gallery button enable
        // it when the camera opens.
        mOrientationEventListener = new MyOrientationEventListener(this);

        // Makes sure the output folder exists before the first save; if it already exists the call
        // does nothing.
        new File(outputPath).mkdirs();

        lightening = new Lightening();
        hipnotic = new Hipnotic();
        hermite = new Hermite();
        heartBeat = new HeartBeat();
        glitchBurr = new GlitchBurr();
        frost = new Frost();
        flashRender = new Flash();
        electric = new Electric();
        droste = new Droste();
        clone = new Clone();
        redBeam = new RedBeam();
        xRay = new XRay();
        shifter = new Shifter();
        tvCTR = new TvCTR();
        tripleFlash = new TripleFlash();
        stretch = new STRETCH();
        square = new Square();
        spooky = new Spooky();
        swGlitch = new SwGlitch();
        pinchRender = new PinchRender();
        nostalgiaRender = new Nostalgia();
        noFilter1 = new NoFilterRender();
        noFilter2 = new NoFilterRender();
        // Both slots start with a pass-through render, so the first pipeline has two filters even
        // before any pick.
        mCurrentRender1 = noFilter1;
        mCurrentRender2 = noFilter2;
        dynamicRender = new DynamicRender();
        drunkRender2 = new DrunkRender2();
        psychedlicRender = new PsychelicRender();
        triangleRender = new TriangleRender();
        drunkenRender = new DrunkenRender();
        chromaRender2 = new ChromaRender2();
        chromaRender1 = new ChromaRender1();
        oldMoveRender = new OldMoveRender();
        mWobbleRender = new WobbleRender();
        brickRender = new BrickRender();
        vhsRender2 = new VHSRender2();
        vhsRender3 = new VHSRender3();
        slicerRender = new SlicerRender();
        binaryRender = new Binary();
        rainRender = new RainerMoodRender();
        endlessRender = new EndlessRender(1);
        snowRender = new SnowRender();
        nightRender = new NightVisionRender();
        rippleRender = new RippleRender1();
        magicBeanRender = new MagicBeansRender();
        hueRender = new HueRotationRender();
        waterDropsRender = new WaterDropRender();
        flowingWaterRender = new FlowingWaterRender();
        sinMov1 = new SinMov1();
        sinMov2 = new SinMov2();
        // The five mirror entries are one class built with the arguments 1 to 5.
        mirror1 = new AllMirrorsRender(1);
        mirror2 = new AllMirrorsRender(2);
        mirror3 = new AllMirrorsRender(3);
        mirror4 = new AllMirrorsRender(4);
        mirror5 = new AllMirrorsRender(5);
        collageRender = new ColorCollageFilter();
        movingMirror = new MovingMirrorRender();
        heartBlendMirrorRender = new HeartBlendMirrorRender();

        // The order must match initFx one to one. For example position 22 is "GHOST" in the list
        // and dynamicRender here, and position 0 is "NONE" and noFilter2.
        glitchFxArray.add(noFilter2);
        glitchFxArray.add(lightening);
        glitchFxArray.add(hipnotic);
        glitchFxArray.add(hermite);
        glitchFxArray.add(heartBeat);
        glitchFxArray.add(glitchBurr);
        glitchFxArray.add(frost);
        glitchFxArray.add(flashRender);
        glitchFxArray.add(electric);
        glitchFxArray.add(droste);
        glitchFxArray.add(clone);
        glitchFxArray.add(redBeam);
        glitchFxArray.add(xRay);
        glitchFxArray.add(shifter);
        glitchFxArray.add(tvCTR);
        glitchFxArray.add(tripleFlash);
        glitchFxArray.add(stretch);
        glitchFxArray.add(square);
        glitchFxArray.add(spooky);
        glitchFxArray.add(swGlitch);
        glitchFxArray.add(pinchRender);
        glitchFxArray.add(nostalgiaRender);
        glitchFxArray.add(dynamicRender);
        glitchFxArray.add(drunkRender2);
        glitchFxArray.add(psychedlicRender);
        glitchFxArray.add(triangleRender);
        glitchFxArray.add(drunkenRender);
        glitchFxArray.add(chromaRender2);
        glitchFxArray.add(chromaRender1);
        glitchFxArray.add(oldMoveRender);
        glitchFxArray.add(mWobbleRender);
        glitchFxArray.add(brickRender);
        glitchFxArray.add(vhsRender2);
        glitchFxArray.add(vhsRender3);
        glitchFxArray.add(slicerRender);
        glitchFxArray.add(binaryRender);
        glitchFxArray.add(rainRender);
        glitchFxArray.add(endlessRender);
        glitchFxArray.add(snowRender);
        glitchFxArray.add(nightRender);
        glitchFxArray.add(rippleRender);
        glitchFxArray.add(magicBeanRender);
        glitchFxArray.add(hueRender);
        glitchFxArray.add(waterDropsRender);
        glitchFxArray.add(flowingWaterRender);
        glitchFxArray.add(sinMov1);
        glitchFxArray.add(sinMov2);
        glitchFxArray.add(movingMirror);
        glitchFxArray.add(collageRender);
        glitchFxArray.add(mirror1);
        glitchFxArray.add(mirror2);
        glitchFxArray.add(mirror3);
        glitchFxArray.add(mirror4);
        glitchFxArray.add(mirror5);
        glitchFxArray.add(heartBlendMirrorRender);

        // The lookups are built in reverse: mLookupN uses filterM with M = 46 - N.
        mLookup1 = new LookupRender(this, R.drawable.filter45);
        mLookup2 = new LookupRender(this, R.drawable.filter44);
        mLookup3 = new LookupRender(this, R.drawable.filter43);
        mLookup4 = new LookupRender(this, R.drawable.filter42);
        mLookup5 = new LookupRender(this, R.drawable.filter41);
        mLookup6 = new LookupRender(this, R.drawable.filter40);
        mLookup7 = new LookupRender(this, R.drawable.filter39);
        mLookup8 = new LookupRender(this, R.drawable.filter38);
        mLookup9 = new LookupRender(this, R.drawable.filter37);
        mLookup10 = new LookupRender(this, R.drawable.filter36);
        mLookup11 = new LookupRender(this, R.drawable.filter35);
        mLookup12 = new LookupRender(this, R.drawable.filter34);
        mLookup13 = new LookupRender(this, R.drawable.filter33);
        mLookup14 = new LookupRender(this, R.drawable.filter32);
        mLookup15 = new LookupRender(this, R.drawable.filter31);
        mLookup16 = new LookupRender(this, R.drawable.filter30);
        mLookup17 = new LookupRender(this, R.drawable.filter29);
        mLookup18 = new LookupRender(this, R.drawable.filter28);
        mLookup19 = new LookupRender(this, R.drawable.filter27);
        mLookup20 = new LookupRender(this, R.drawable.filter26);
        mLookup21 = new LookupRender(this, R.drawable.filter25);
        mLookup22 = new LookupRender(this, R.drawable.filter24);
        mLookup23 = new LookupRender(this, R.drawable.filter23);
        mLookup24 = new LookupRender(this, R.drawable.filter22);
        mLookup25 = new LookupRender(this, R.drawable.filter21);
        mLookup26 = new LookupRender(this, R.drawable.filter20);
        mLookup27 = new LookupRender(this, R.drawable.filter19);
        mLookup28 = new LookupRender(this, R.drawable.filter18);
        mLookup29 = new LookupRender(this, R.drawable.filter17);
        mLookup30 = new LookupRender(this, R.drawable.filter16);
        mLookup31 = new LookupRender(this, R.drawable.filter15);
        mLookup32 = new LookupRender(this, R.drawable.filter14);
        mLookup38 = new LookupRender(this, R.drawable.filter8);
        mLookup39 = new LookupRender(this, R.drawable.filter7);
        mLookup40 = new LookupRender(this, R.drawable.filter6);
        mLookup43 = new LookupRender(this, R.drawable.filter3);
        mLookup44 = new LookupRender(this, R.drawable.filter2);


        // 36 lookup filters. The adapter names index 0 "NONE", 1 to 16 "TRIPPY n" and the rest
        // "DUOTONE n-16". Thumbnails come from Constants.filterImgArray() at the same index.
        trippyFilterArray.add(noFilter1);
        // The order of these adds sets each picker label. mLookup3 at index 1 shows as "TRIPPY 1",
        // and mLookup38, added last at index 35, shows as "DUOTONE 19".
        trippyFilterArray.add(mLookup3);
        trippyFilterArray.add(mLookup4);
        trippyFilterArray.add(mLookup5);
        trippyFilterArray.add(mLookup6);
        trippyFilterArray.add(mLookup7);
        trippyFilterArray.add(mLookup8);
        trippyFilterArray.add(mLookup9);
        trippyFilterArray.add(mLookup10);
        trippyFilterArray.add(mLookup11);
        trippyFilterArray.add(mLookup12);
        trippyFilterArray.add(mLookup13);
        trippyFilterArray.add(mLookup14);
        trippyFilterArray.add(mLookup15);
        trippyFilterArray.add(mLookup16);
        trippyFilterArray.add(mLookup17);
        trippyFilterArray.add(mLookup18);
        trippyFilterArray.add(mLookup19);
        trippyFilterArray.add(mLookup20);
        trippyFilterArray.add(mLookup21);
        trippyFilterArray.add(mLookup22);
        trippyFilterArray.add(mLookup23);
        trippyFilterArray.add(mLookup24);
        trippyFilterArray.add(mLookup25);
        trippyFilterArray.add(mLookup26);
        trippyFilterArray.add(mLookup27);
        trippyFilterArray.add(mLookup28);
        trippyFilterArray.add(mLookup29);
        trippyFilterArray.add(mLookup30);
        trippyFilterArray.add(mLookup31);
        trippyFilterArray.add(mLookup32);
        trippyFilterArray.add(mLookup39);
        trippyFilterArray.add(mLookup40);
        trippyFilterArray.add(mLookup43);
        trippyFilterArray.add(mLookup44);
        trippyFilterArray.add(mLookup38);


        // Computed once and captured by the flash click listener; setCameraParameters makes the
        // same check again for each opened camera.
        final boolean hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        filterAdapter1 = new FilterAdapter1(this);

        horizontalListView1.setAdapter(filterAdapter1);
        glitchIcon.setColorFilter(getResources().getColor(R.color.white));
        filterIcon.setColorFilter(getResources().getColor(R.color.white));
        recycle_filter_fx.setVisibility(View.GONE);
        horizontalListView1.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        // The screen width is captured by the touch listener to turn a touch x position into a
        // percentage.
        final int width = getWindowManager().getDefaultDisplay().getWidth();
        seekBar.setProgress(50);

        switchCam.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
                findViewById(R.id.switch_camera).startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.appear));
                switchCamera();
            }
        });
        // Turns the horizontal touch position into an intensity. Example: with a width of 1080,
        // pixelsPerStep is 10, and a touch at x 540 sets progress 54, so the open panel's render
        // gets adjust(0.54). Positions past the 100th step are clamped by the SeekBar to its
        // maximum of 100.
        parentLay.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int x = (int) event.getX();
                int pixelsPerStep = (width / 100);
                seekBar.setMax(100);
                seekBar.setProgress(x / pixelsPerStep);
                // Only the render that belongs to the open panel is adjusted; with no panel open
                // (0), a drag moves only the bar.
                if (filtertype == 2) {
                    if (mCurrentRender2 != null)
                        mCurrentRender2.adjust((float) (seekBar.getProgress() * 0.01));
                }
                if (filtertype == 1) {
                    if (mCurrentRender1 != null)
                        mCurrentRender1.adjust((float) (seekBar.getProgress() * 0.01));
                }
                // In touch mode a finger down sets the static flag shared by all FilterRender
                // objects to 0, and lifting the finger sets it back to 1.
                if (handActive == 1){
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            FilterRender.isActiveHand = 0;
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            FilterRender.isActiveHand = 1;
                            break;
                        }
                        default:
                            break;
                    }
                }


                // Returning true takes in the whole gesture, so the MOVE and UP events arrive
                // after DOWN.
                return true;
            }
        });
        // Tapping again while the glitch panel is open closes it; opening it hides the trippy list
        // and gives the trippy icon its plain color again.
        glitchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                glitchIcon.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.appear));
                if (filtertype == 1) {
                    filtertype = 0;
                    recycle_filter_fx.setVisibility(View.GONE);
                    glitchIcon.setColorFilter(getResources().getColor(R.color.white));
                    return;
                }
                filtertype = 1;
                glitchIcon.setColorFilter(getResources().getColor(R.color.orange));
                filterIcon.setColorFilter(getResources().getColor(R.color.white));
                recycle_filter_fx.setVisibility(View.VISIBLE);
                horizontalListView1.setVisibility(View.GONE);
            }
        });
        // Mirrors the glitch icon: a second tap closes the trippy panel, and opening it hides the
        // glitch list.
        filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterIcon.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.appear));
                if (filtertype == 2) {
                    filtertype = 0;
                    horizontalListView1.setVisibility(View.GONE);
                    filterIcon.setColorFilter(getResources().getColor(R.color.white));
                    return;
                }
                filtertype = 2;
                glitchIcon.setColorFilter(getResources().getColor(R.color.white));
                filterIcon.setColorFilter(getResources().getColor(R.color.orange));
                recycle_filter_fx.setVisibility(View.GONE);
                horizontalListView1.setVisibility(View.VISIBLE);
            }
        });

        // In still mode it asks the current pipeline for one bitmap and saves it on the UI thread,
        // because the callback may come on another thread. In video mode the pipeline's
        // isRecording state decides whether to start or stop.
        mRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View v) {
                    mRecordButton.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.appear));
                    if (!isVideoCam) {
                        mRenderPipeline.output(new BitmapOutput.BitmapOutputCallback() {
                            @Override
                            public void bitmapOutput(final Bitmap bitmap) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            saveBitmap(bitmap);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }, true);
                    } else {
                        if (mRenderPipeline.isRecording()) {
                            stopRecording();
                        } else {
                            mRecordButton.setImageResource(R.drawable.stop_record);
                            startRecording();
                        }
                    }
                }
        });
        // Changes the current pipeline's audio at once and keeps isAudio in step, so the pipelines
        // built later start with the same setting.
        mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mic.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.appear));
                if (isAudio) {
                    isAudio = false;
                    mic.setImageResource(R.drawable.ic_mic_off);
                    mRenderPipeline.enableRecordAudio(false);
                    mic.setColorFilter(getResources().getColor(R.color.white));
                } else {
                    isAudio = true;
                    mic.setImageResource(R.drawable.ic_mic);
                    mRenderPipeline.enableRecordAudio(true);
                    mic.setColorFilter(getResources().getColor(R.color.orange));
                }
            }
        });
        // The button's meaning depends on the source. In camera mode it toggles the torch, or
        // shows a dialog when the device has no flash. With a video it turns the view by one more
        // quarter turn, and with a photo it rotates the bitmap.
        flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flash.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.appear));
                if (isCamera) {
                    if (hasFlash) {
                        // Camera parameter calls can throw, for example when no camera is open, so
                        // failures here are logged and the tap is ignored; isTorchOn has already
                        // been flipped by then.
                        try {
                            if (isTorchOn){
                                isTorchOn = false;
                                flashOff();
                            }
                            else {
                                isTorchOn = true;
                                flashOn();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        AlertDialog alert = new AlertDialog.Builder(MainActivity.this).create();
                        alert.setTitle("Error !!");
                        alert.setMessage("Your device doesn't support flash light!");
                        alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alert.show();
                    }
                } else if (isVideo) {
                    mRenderView.setRotate90Degrees(mRenderView.getRotation90Degrees() + 1);
                    mRenderView.requestLayout();
                } else if (isPhoto) {
                    rotateBitmap();
                }
            }
        });
        // Only flips isVideoCam and its icon; the record button reads the flag on its next tap.
        cameraSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVideoCam) {
                    isVideoCam = false;
                    cameraSwitch.setImageResource(R.drawable.on);
                }else {
                    isVideoCam = true;
                    cameraSwitch.setImageResource(R.drawable.off);
                }
            }
        });

        // In camera mode it first launches the picker and then reopens the camera. In video or
        // photo mode, where the icon is the delete icon, the tap skips the picker and goes back to
        // the live camera, then releases the player.
        previewGalleryImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewGalleryImg.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.appear));
                if (isCamera)
                    Matisse.from(MainActivity.this)
                            .choose(MimeType.ofAll())  // Choose images and videos
                            .countable(true)                 // Show selected number or not
                            .maxSelectable(9)                // Max selectable count
                            .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024)) // Filter un-supported file size
                            .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)                 // Scale of thumbnail
                            .imageEngine(new Glide4Engine())         // Glide loader
                            .forResult(PICKER_REQUEST_CODE);
                // This step runs in every mode. In camera mode the camera is reopened at once, and
                // onActivityResult releases it again if a file is picked.
                mOrientationEventListener.enable();
                releaseCamera();
                openCamera(mCurrentCameraId);
                try {
                    if (mediaPlayer != null)
                        mediaPlayer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Runs after glitchFxArray is filled, because the number of saved entries depends on the
        // list's size.
        StoreDataFirstTime(2);
        // Switching touch mode on sets the static flag to 1, the same state that a finger lift
        // leaves; switching it off sets 0, and the touch listener then stops changing it.
        handIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handIcon.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.appear));
                if (handActive == 0){
                    handActive = 1;
                    handIcon.setColorFilter(getResources().getColor(R.color.orange));
                    FilterRender.isActiveHand = 1;
                    Toast.makeText(MainActivity.this, "Tap anywhere on screen after selected filter!", Toast.LENGTH_LONG).show();
                }else{
                    handActive = 0;
                    handIcon.setColorFilter(getResources().getColor(R.color.white));
                    FilterRender.isActiveHand = 0;
                }
            }
        });
    }

    /**
     * Builds the default glitch picker list: a label, a thumbnail drawable and a locked flag for
     * each entry, 55 entries in the same order as glitchFxArray. The list is used only on the
     * first run, before it is saved as JSON.
     */
    private void initFx() {
        fxFilterArrayList = new ArrayList<>();
        fxFilterArrayList.add(new FxFilter("NONE", R.drawable.filter_0, false));
        fxFilterArrayList.add(new FxFilter("Lightening", R.drawable.filter_1, false));
        fxFilterArrayList.add(new FxFilter("HYPNOTIC", R.drawable.filter_2, false));
        fxFilterArrayList.add(new FxFilter("Hermite", R.drawable.filter_3, false));
        fxFilterArrayList.add(new FxFilter("HeartBeat", R.drawable.filter_4, false));
        fxFilterArrayList.add(new FxFilter("GlitchBurr", R.drawable.filter_5, true));
        fxFilterArrayList.add(new FxFilter("FROST", R.drawable.filter_6, true));
        fxFilterArrayList.add(new FxFilter("Flash", R.drawable.filter_7, false));
        fxFilterArrayList.add(new FxFilter("Electric", R.drawable.filter_8, false));
        fxFilterArrayList.add(new FxFilter("Droste", R.drawable.filter_9, false));
        fxFilterArrayList.add(new FxFilter("Clone", R.drawable.filter_10, false));
        fxFilterArrayList.add(new FxFilter("Red Beam", R.drawable.filter_11, true));
        fxFilterArrayList.add(new FxFilter("X-Ray", R.drawable.filter_12, true));
        fxFilterArrayList.add(new FxFilter("Shifter", R.drawable.filter_13, false));
        fxFilterArrayList.add(new FxFilter("TV CRT", R.drawable.filter_14, false));
        fxFilterArrayList.add(new FxFilter("TripleFlash", R.drawable.filter_15, true));
        fxFilterArrayList.add(new FxFilter("Stretch", R.drawable.filter_16, false));
        fxFilterArrayList.add(new FxFilter("Square", R.drawable.filter_17, false));
        fxFilterArrayList.add(new FxFilter("Spooky", R.drawable.filter_18, false));
        fxFilterArrayList.add(new FxFilter("SWGlitch", R.drawable.filter_19, false));
        fxFilterArrayList.add(new FxFilter("Pinch", R.drawable.filter_20, false));
        fxFilterArrayList.add(new FxFilter("Nostalgia", R.drawable.filter_21, false));
        fxFilterArrayList.add(new FxFilter("GHOST", R.drawable.filter_23, false));
        fxFilterArrayList.add(new FxFilter("DISCO", R.drawable.filter_24, true));
        fxFilterArrayList.add(new FxFilter("PSYCHEDLIC", R.drawable.filter_25, true));
        fxFilterArrayList.add(new FxFilter("TRIANGLE", R.drawable.filter_26, true));
        fxFilterArrayList.add(new FxFilter("DRUNKEN", R.drawable.filter_27, true));
        fxFilterArrayList.add(new FxFilter("CHROMA 1", R.drawable.filter_28, true));
        fxFilterArrayList.add(new FxFilter("CHROMA 2", R.drawable.filter_29, true));
        fxFilterArrayList.add(new FxFilter("OLD MOVE", R.drawable.filter_30, false));
        fxFilterArrayList.add(new FxFilter("WOBBLE", R.drawable.filter_31, false));
        fxFilterArrayList.add(new FxFilter("BRICK", R.drawable.filter_32, true));
        fxFilterArrayList.add(new FxFilter("VHS 1", R.drawable.filter_33, false));
        fxFilterArrayList.add(new FxFilter("VHS 2", R.drawable.filter_34, false));
        fxFilterArrayList.add(new FxFilter("SLICER", R.drawable.filter_35, false));
        fxFilterArrayList.add(new FxFilter("BINARY", R.drawable.filter_36, false));
        fxFilterArrayList.add(new FxFilter("RAIN", R.drawable.filter_37, false));
        fxFilterArrayList.add(new FxFilter("ENDLESS", R.drawable.filter_38, false));
        fxFilterArrayList.add(new FxFilter("SNOW", R.drawable.filter_39, false));
        fxFilterArrayList.add(new FxFilter("NIGHT VISION", R.drawable.filter_40, false));
        fxFilterArrayList.add(new FxFilter("RIPPLE", R.drawable.filter_41, false));
        fxFilterArrayList.add(new FxFilter("MAGIC BEANS", R.drawable.filter_42, false));
        fxFilterArrayList.add(new FxFilter("HUE ROTATION", R.drawable.filter_43, false));
        fxFilterArrayList.add(new FxFilter("WATER DROPS", R.drawable.filter_44, false));
        fxFilterArrayList.add(new FxFilter("WATER FLOW", R.drawable.filter_45, true));
        fxFilterArrayList.add(new FxFilter("SIN MOV 1", R.drawable.filter_46, true));
        fxFilterArrayList.add(new FxFilter("SIN MOV 2", R.drawable.filter_47, true));
        fxFilterArrayList.add(new FxFilter("MIRROR MOV", R.drawable.filter_48, false));
        fxFilterArrayList.add(new FxFilter("COLLAGE", R.drawable.filter_49, false));
        fxFilterArrayList.add(new FxFilter("MIRROR 1", R.drawable.filter_50, false));
        fxFilterArrayList.add(new FxFilter("MIRROR 2", R.drawable.filter_51, false));
        fxFilterArrayList.add(new FxFilter("MIRROR 3", R.drawable.filter_52, false));
        fxFilterArrayList.add(new FxFilter("MIRROR 4", R.drawable.filter_53, false));
        fxFilterArrayList.add(new FxFilter("MIRROR 5", R.drawable.filter_54, false));
        fxFilterArrayList.add(new FxFilter("HEART MIRROR", R.drawable.filter_55, false));
    }

    /**
     * Creates a rewarded ad for the given unit ID and starts loading it with empty callbacks. It
     * returns at once, so the ad it returns may not be loaded yet.
     */
    public RewardedAd createAndLoadRewardedAd(String unitID) {
        RewardedAd rewardedAd = new RewardedAd(this,
                unitID);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.
            }

        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        return rewardedAd;
    }
    /**
     * The static hand flag is reset because it outlives this activity. Any running recording is
     * stopped and saved, and the torch is turned off, in a try block, because the camera may
     * already be released.
     */
    @Override
    public void onDestroy() {
        GlitchVideoSession.destroy();
        super.onDestroy();
        FilterRender.isActiveHand = 0;
        try {
            if (mRenderPipeline != null && mRenderPipeline.isRecording())
                stopRecording();
            if (isTorchOn) {
                isTorchOn = false;
                flashOff();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Only logs the star count; no other action is taken on a low rating.
     */
    @Override
    public void onNegativeReview(int stars) {
        Log.e("", "Negative review " + stars);
    }
    /**
     * Stops and saves any recording and turns off the torch. For a video or photo source, or when
     * no camera is open, it pauses the player in video mode and returns early. Only camera mode
     * reaches the end, where tracking stops and the camera is released so other apps can use it.
     */
    @Override
    public void onPause() {
        super.onPause();
        GlitchVideoSession.pause();
        try {
            if (mRenderPipeline != null && mRenderPipeline.isRecording())
                stopRecording();
            if (isTorchOn) {
                isTorchOn = false;
                flashOff();
            }
            if (!isCamera || mCamera == null) {
                if (isVideo) {
                    try {
                        if (mediaPlayer != null)
                            mediaPlayer.pause();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
        } catch (Exception e) {
            // On an exception, video mode still pauses the player and returns; other cases go on
            // to release the camera below.
            e.printStackTrace();
            if ((!isCamera || mCamera == null) && isVideo) {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    return;
                }
            }
        }catch (Throwable th) {
            // On any other Throwable it releases the camera or pauses the player before
            // rethrowing, so the device is not left held.
            if (isCamera && mCamera != null) {
                mOrientationEventListener.disable();
                releaseCamera();
            } else if (isVideo) {
                try {
                    if (mediaPlayer != null)
                        mediaPlayer.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            throw th;
        }
        // mCamera becomes null here, which is the state onResume checks before it reopens the
        // camera.
        mOrientationEventListener.disable();
        releaseCamera();
    }
    /**
     * Reopens the camera only when it was released, resumes the player for a video and rebuilds
     * the photo pipeline for a photo. On the first start, isCamera is true and mCamera is null, so
     * the first preview opens here.
     */
    @Override
    public void onResume() {
        super.onResume();
        GlitchVideoSession.resume();
        if (isCamera && mCamera == null) {
            // mCamera is null on this path, so the release does nothing; opening the camera is the
            // real work.
            releaseCamera();
            mOrientationEventListener.enable();
            openCamera(mCurrentCameraId);
        } else if (isVideo) {
            try {
                if (mediaPlayer != null)
                    mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (isPhoto) {
            changePhoto();
        }
    }
    /**
     * Only logs the star count given in the dialog.
     */
    @Override
    public void onReview(int stars) {
        Log.e("", "Review " + stars);
    }

    /**
     * A dialog that can't be dismissed by tapping outside it. "Watch" plays a rewarded video, and
     * when the reward succeeds applyFilter(globalFxPos) unlocks, saves and applies the tapped
     * item. If no video is available a toast is shown, and "Cancel" leaves the item locked.
     */
    public void showAdsDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Unlock premium glitch");
        alertDialogBuilder.setMessage("Watch " + " short video without skip\n" +
                "to record a video or photo with this glitch");
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("Watch", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        RewardHelper.getInstance().showCallBack(MainActivity.this, new RewardCallback() {
                            @Override
                            public void onSuccess() {
                                applyFilter(globalFxPos);
                            }

                            @Override
                            public void onFail() {
                                Toast.makeText(MainActivity.this,
                                        "Videos are not available now. Please try again later."
                                        , Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        alertDialogBuilder.create().show();
    }

    // Preview All Filters
    public class FilterAdapter1 extends BaseAdapter {

        /**
         * The activity context, cast to Activity when each row is inflated.
         */
        Context context;
        /**
         * One holder field is shared by all the calls and set again on each bind; the click
         * listener reads its position from the tag, not from this field.
         */
        ViewHolder viewHolder1 = null;

        public FilterAdapter1(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return trippyFilterArray.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = ((Activity) context).getLayoutInflater().inflate(R.layout.single_filter_lay, null);
                viewHolder1 = new ViewHolder();
                viewHolder1.filter_image1 = view.findViewById(R.id.filter_image);
                viewHolder1.selected_filter1 = view.findViewById(R.id.selected_filter);
                viewHolder1.locked_filter1 =  view.findViewById(R.id.locked_filter);
                viewHolder1.filter_name_tv1 =  view.findViewById(R.id.filter_name_tv);
                view.setTag(viewHolder1);
            } else {
                viewHolder1 = (ViewHolder) view.getTag();
            }

            // Example: position 17 is labelled "DUOTONE 1" and position 35 "DUOTONE 19".
            if (position == 0) {
                viewHolder1.filter_name_tv1.setText("NONE");
            } else if (position >= 1 && position <= 16) {
                viewHolder1.filter_name_tv1.setText("TRIPPY "+position);
            }else {
                viewHolder1.filter_name_tv1.setText("DUOTONE "+(position-16));
            }

            Picasso.get().load(Constants.filterImgArray().get(position)).resize(110, 120).centerCrop().into(viewHolder1.filter_image1);
            // The position is stored on the image at every bind, so a recycled row reports its
            // current position when it is clicked.
            viewHolder1.filter_image1.setTag(position);
            viewHolder1.filter_image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = (int) view.getTag();
                    // The same one-time hint as in applyFilter, shown here for 2000 ms; both
                    // pickers share the "first_time_2" flag.
                    if (pos > 0 && firstTime2 == 0){
                        firstTime2 = 1;
                        lockedSharedPrefEditor.putInt("first_time_2", 1);
                        lockedSharedPrefEditor.commit();
                        swipeHand.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipeHand.setVisibility(View.GONE);
                            }
                        },2000);
                    }
                    // trippyIndex is -1 until the first trippy filter is chosen, and then holds the
                    // index now in slot 2, which is removed before the new one is added. This list
                    // has no locks and nothing is saved.
                    if (trippyIndex != -1) {
                        mRenderPipeline.removeFilterRender(trippyFilterArray.get(trippyIndex));
                    }
                    horizontalListView1.setCenter1(pos, trippyFilterArray.size());
                    mRenderPipeline.addFilterRender(trippyFilterArray.get(pos));
                    mCurrentRender2 = trippyFilterArray.get(pos);
                    trippyIndex = pos;
                    // Trippy filters start at full intensity (100), unlike glitches at 50; the bar
                    // is hidden for position 0, which is the pass-through render.
                    seekBar.setProgress(100);
                    if (pos == 0)
                        seekBar.setVisibility(View.GONE);
                    else
                        seekBar.setVisibility(View.VISIBLE);
                }
            });
            return view;
        }

        /**
         * Caches the row's views so that recycled rows skip the findViewById lookups.
         */
        class ViewHolder {
            ImageView selected_filter1, filter_image1,locked_filter1;
            TextView filter_name_tv1;
        }
    }

    /**
     * Feeds raw sensor angles through roundOrientation into mOrientation. It is enabled while the
     * camera is open and disabled when the camera is released or a file is picked.
     */
    private class MyOrientationEventListener extends OrientationEventListener {
        public MyOrientationEventListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Readings the listener marks as unknown are dropped, so mOrientation keeps its last
            // rounded value.
            if (orientation == ORIENTATION_UNKNOWN)
                return;
            mOrientation = roundOrientation(orientation, mOrientation);
        }
    }
}
