/*
 * Stand-in for com.unity3d.ads.IUnityAdsListener (Unity Ads): a plain replacement so the app's
 * code runs; the events of the SDK's placements.
 */
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
