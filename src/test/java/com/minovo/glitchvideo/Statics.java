package com.minovo.glitchvideo;

import android.hardware.Camera;

import com.Dorririx.AdsBuilder.BannerHelper;
import com.Dorririx.AdsBuilder.IntersHelper;
import com.Dorririx.AdsBuilder.RewardHelper;
import com.Dorririx.Common;
import com.Dorririx.LibHelper;
import com.Dorririx.PreferenceApp;
import com.renverex.Saiba;
import com.squareup.picasso.PicassoProvider;
import com.unity3d.services.core.configuration.InitializeThread;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;

import adstandin.AdStandIn;
import cn.garlavik.ezfilter.core.FilterRender;
import unnamed.AdNetworks;
import unnamed.InterstitialAdManager;
import unnamed.TaskScheduler;

/**
 * Robolectric keeps static fields from one test to the next, while each test gets a new
 * application: the process-wide singletons are dropped before each test so that none holds the
 * last test's context, and the ad stand-ins go back to no fill.
 */
public final class Statics {

    public static void reset() {
        try {
            for (Class<?> type : new Class<?>[]{IntersHelper.class, RewardHelper.class, BannerHelper.class,
                    LibHelper.class, Common.class, PreferenceApp.class}) {
                for (Field field : type.getDeclaredFields()) {
                    if (field.getType() == type) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        Saiba._obareies.clear();
        InterstitialAdManager.instance = null;
        AdNetworks.UnityAdsManager.instance = null;
        AdNetworks.IronSourceManager.instance = null;
        TaskScheduler.instance = null;
        InitializeThread.reset();
        AdStandIn.fill = false;
        FilterRender.isActiveHand = 0;
    }

    /**
     * Does the host's part for MainActivity: Picasso's content provider, which Robolectric does not
     * create by itself, and a back camera with id 0.
     */
    public static void hostMainActivity() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.minovo.glitchvideo.com.squareup.picasso");
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }
}
