package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads, which no registry here serves: plain and synchronous. */
public class AdError {
}
