package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads, which no registry here serves: plain and synchronous. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
