package com.unity3d.ads;

/** Stand-in for Unity Ads, which no registry here serves: plain and synchronous. */
public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
