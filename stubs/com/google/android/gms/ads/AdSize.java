package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads, which no registry here serves: plain and synchronous. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();
}
