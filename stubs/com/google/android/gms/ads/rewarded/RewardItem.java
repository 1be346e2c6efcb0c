package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads, which no registry here serves: plain and synchronous. */
public class RewardItem {
}
