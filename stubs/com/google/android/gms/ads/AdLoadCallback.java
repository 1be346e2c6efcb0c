package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads, which no registry here serves: plain and synchronous. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
