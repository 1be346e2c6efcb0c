package com.google.android.ump;

import android.app.Activity;

/** Stand-in for Google's User Messaging Platform, which no registry here serves: consent is always given. */
public class ConsentInformation {

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        successListener.onConsentInfoUpdateSuccess();
    }

    /**
     * Always true; the UMP SDK answers from the consent status.
     */
    public boolean canRequestAds() {
        return true;
    }
}
