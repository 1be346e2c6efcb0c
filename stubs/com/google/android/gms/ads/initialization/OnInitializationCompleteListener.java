package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads, which no registry here serves: plain and synchronous. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
