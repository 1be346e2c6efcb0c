package com.unity3d.ads;

/** Stand-in for Unity Ads, which no registry here serves: plain and synchronous. */
public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
