package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

/** Stand-in for Google Mobile Ads, which no registry here serves: plain and synchronous. */
public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
