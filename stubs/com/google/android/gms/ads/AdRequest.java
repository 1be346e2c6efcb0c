package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads, which no registry here serves: plain and synchronous. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
