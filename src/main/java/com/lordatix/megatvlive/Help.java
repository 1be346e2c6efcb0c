/*
 * Helpers shared across the app for ad pacing, remote JSON fetching, view press animation,
 * preference reads and writes, Glide image loading, version checks, Unity Ads, the Play in-app
 * review and Firebase Analytics. The static state is one canShowAd flag plus one Handler and
 * Runnable slot per ad type, indexed by getPosBasedOnAdType, and a FirebaseAnalytics instance.
 * checkAndSaveMainInformation copies remote JSON settings, such as ad IDs and delays, into default
 * SharedPreferences, and the Unity methods later read those IDs back by key. initializeFirebase
 * has to run before reportOnFirebaseTotalSpentTime, which uses the instance it stores.
 */
package com.lordatix.megatvlive;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import org.json.JSONException;
import org.json.JSONObject;

public class Help {

    /**
     * The delay for each type of ad is stored in the preferences as a string,
     * under the key made of the prefix followed by the type of ad.
     */
    public static void delayNextAdRequest(Context mContext, String delayPrefix, String adType) {
        // With prefix "Delay" and type "Banner", the key is "DelayBanner"; the value is parsed as
        // milliseconds, a missing key gives "0", and non-numeric text throws
        // NumberFormatException.
        int delayMillis = Integer.valueOf(androidx.preference.PreferenceManager.getDefaultSharedPreferences(mContext)
                .getString(delayPrefix + adType, "0"));
        // The flag drops to false at once and comes back only when the delayed runnable fires;
        // adType must be Banner, Interstitial or Rewarded, or the -1 index throws.
        canShowAd[getPosBasedOnAdType(adType)] = false;
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                canShowAd[getPosBasedOnAdType(adType)] = true;
            }
        }, delayMillis);
    }

    /**
     * Slot 0 is Banner, 1 is Interstitial and 2 is Rewarded; all start false, so no type is
     * allowed until setCanShowAd or a delay callback sets it true.
     */
    static Boolean[] canShowAd = new Boolean[]{false, false, false};

    /**
     * Any adType other than the three known names is ignored and leaves every flag unchanged.
     */
    public static void setCanShowAd(Boolean canShow, String adType) {
        if (adType.equals("Banner")) {
            canShowAd[0] = canShow;
        } else if (adType.equals("Interstitial")) {
            canShowAd[1] = canShow;
        } else if (adType.equals("Rewarded")) {
            canShowAd[2] = canShow;
        }
    }

    /**
     * Holds one pending poll per ad type; a second notifyWhenNextAd for the same type overwrites
     * the slot, so destroyWaitTillNextAd can cancel only the latest poll.
     */
    static Handler[] handler = new Handler[3];
    static Runnable[] runnable = new Runnable[3];

    public static void notifyWhenNextAd(UrlToJSON myReceiver, String adType) {
        /**
         * If the flag for this ad type is not set (null) or already true, notify right away;
         * otherwise poll every second until it becomes true.
         */
        if (canShowAd[getPosBasedOnAdType(adType)] == null || canShowAd[getPosBasedOnAdType(adType)]) {
            // The receiver is called synchronously with a null payload; it is only a signal.
            myReceiver.onSuccess(null);
        } else {
            handler[getPosBasedOnAdType(adType)] = new Handler();
            runnable[getPosBasedOnAdType(adType)] = new Runnable() {
                public void run() {
                    // The runnable re-posts itself every second and stops only when the flag turns
                    // true, calling the receiver once, or when destroyWaitTillNextAd removes it.
                    if (!canShowAd[getPosBasedOnAdType(adType)]) {
                        handler[getPosBasedOnAdType(adType)].postDelayed(this, 1000L);
                    } else {
                        myReceiver.onSuccess(null);
                    }
                }
            };
            handler[getPosBasedOnAdType(adType)].postDelayed(runnable[getPosBasedOnAdType(adType)], 1000);
        }
    }

    /**
     * Returns -1 for any other string, and every caller then indexes the arrays with it, so adType
     * must be one of the three names.
     */
    public static Integer getPosBasedOnAdType(String adType) {
        if (adType.equals("Banner")) {
            return 0;
        } else if (adType.equals("Interstitial")) {
            return 1;
        } else if (adType.equals("Rewarded")) {
            return 2;
        }
        return -1;
    }

    public static void destroyWaitTillNextAd(String adType) {
        // Both slots are null until notifyWhenNextAd has polled for this type; removing the
        // runnable stops the poll, so the receiver is never notified.
        if (handler[getPosBasedOnAdType(adType)] != null && runnable[getPosBasedOnAdType(adType)] != null)
            handler[getPosBasedOnAdType(adType)].removeCallbacks(runnable[getPosBasedOnAdType(adType)]);
    }

    /**
     * Any active network counts as connected, whether or not it actually reaches the internet.
     */
    public boolean isConnected(Context mContext){
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            return true;
        }
        return false;
    }

    /**
     * Loads the URL as a string with a no-cache header; the receiver gets the result even when e
     * is set, so it has to handle a failed load itself.
     */
    public void urlToJson(Activity mContext, String url, UrlToJSON myReceiver) {
        if (isConnected(mContext.getApplicationContext())) {
            Ion.with(mContext.getApplicationContext())
                    .load(url)
                    .setHeader("Cache-Control", "no-cache")
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            myReceiver.onSuccess(result);
                            if (e != null) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            // When offline, the receiver is never called; the user sees a toast and the calling
            // activity finishes.
            Toast.makeText(mContext, "INTERNET CONNECTION ERROR!", Toast.LENGTH_SHORT).show();
            mContext.finish();
        }
    }

    /**
     * Focus, such as D-pad navigation, long press and touch all scale the view to the given factor
     * with zero duration, and release or focus loss restores 1.
     */
    public void setupAnimationOnClick(View itemView, float scale, OnViewClickListener myReceiver) {
        itemView.setFocusable(true);
        itemView.setClickable(true);
        itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    itemView.animate().scaleX(scale).scaleY(scale).setDuration(0);
                } else {
                    itemView.animate().scaleX(1f).scaleY(1f).setDuration(0);
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                itemView.animate().scaleX(scale).scaleY(scale).setDuration(0);
                // Returning false leaves the long press unconsumed, so lifting the finger
                // afterwards can still reach the click listener.
                return false;
            }
        });
        itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_BUTTON_PRESS || event.getAction() == MotionEvent.ACTION_SCROLL || event.getAction() == MotionEvent.ACTION_DOWN) {
                    // press events
                    itemView.animate().scaleX(scale).scaleY(scale).setDuration(0);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_BUTTON_RELEASE || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // release events
                    itemView.animate().scaleX(1f).scaleY(1f).setDuration(0);
                }
                // Returning false lets the view's own touch handling run, which is what detects
                // the click and long click.
                return false;
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the click, never focus or touch, reaches the receiver.
                myReceiver.onClick();
            }
        });

    }

    /**
     * Returns 1 in portrait and 2 in any other orientation, including undefined; displayMetrics
     * plays no part.
     */
    public static int calculateNoOfColumns(
            Context context, DisplayMetrics displayMetrics) {
        int orientation = context.getResources().getConfiguration().orientation;
        // One column in portrait, two otherwise
        int widthDivider = orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 2;
        return widthDivider;
    }

    /**
     * Missing keys give "" for String, false for Boolean and 0 for Integer; any other valueType
     * returns null, and the caller must cast the result.
     */
    public Object getValue(Context mContext, String valueName, String valueType) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        if (valueType.equals("String")) {
            return sharedPreferences.getString(valueName, "");
        } else if (valueType.equals("Boolean")) {
            return sharedPreferences.getBoolean(valueName, false);
        } else if (valueType.equals("Integer")) {
            return sharedPreferences.getInt(valueName, 0);
        }
        return null;
    }

    /**
     * Only landscape returns false, so an undefined orientation counts as portrait.
     */
    public Boolean isPortrait(Context mContext) {
        int orientation = mContext.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        return true;
    }

    /**
     * Both branches hide the progress bar on success and on failure; returning false from the
     * listener lets Glide still put the image or the no_image error drawable into the view.
     */
    public void showImage(String imageUrl, ImageView imageView, ProgressBar progressBar, Context mContext) {
        if (imageUrl != null && !imageUrl.trim().isEmpty()) {
            Glide.with(mContext.getApplicationContext())
                    .load(imageUrl)
                    .centerCrop()
                    .error(R.drawable.no_image)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(imageView);
        } else {
            // A null, empty or whitespace-only URL skips the network and shows the bundled
            // no_image drawable.
            Glide.with(mContext.getApplicationContext())
                    .load(R.drawable.no_image)
                    .centerCrop()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

    /**
     * Reads the first object of the "Status"+suffix and "Rating"+suffix arrays; any missing array
     * or key throws from a getMain* call before anything is saved.
     */
    public void checkAndSaveMainInformation(Context mContext, JSONObject obj, String arraySuffix) {
        //Ads settings
        Boolean showBannerAds = new Help().getMainBoolean(obj, "Status" + arraySuffix, "showBannerAds");
        Boolean showInterstitialAds = new Help().getMainBoolean(obj, "Status" + arraySuffix, "showInterstitialAds");

        //Others
        String NoImage = new Help().getMainString(obj, "Status" + arraySuffix, "NoImageUrl");
        String contactName = new Help().getMainString(obj, "Status" + arraySuffix, "contactName");
        String contactEmail = new Help().getMainString(obj, "Status" + arraySuffix, "contactEmail");
        String contactSubject = new Help().getMainString(obj, "Status" + arraySuffix, "contactSubject");
        String contactMessage = new Help().getMainString(obj, "Status" + arraySuffix, "contactMessage");

        String PrivacyPolicyUrl = new Help().getMainString(obj, "Status" + arraySuffix, "PrivacyPolicyUrl");

        String AdsType = new Help().getMainString(obj, "Status" + arraySuffix, "AdsType");
        String BannerAdsType = new Help().getMainString(obj, "Status" + arraySuffix, "BannerAdsType");
        String InterstitialAdsType = new Help().getMainString(obj, "Status" + arraySuffix, "InterstitialAdsType");
        String RewardedAdsType = new Help().getMainString(obj, "Status" + arraySuffix, "RewardedAdsType");

        String PrivacyPolicyMessage = new Help().getMainString(obj, "Rating" + arraySuffix, "InfoText");

        // Toolbar icon url, saved to the preferences below.
        String iconToolbarImageUrl = new Help().getMainString(obj,"Status" + arraySuffix,"iconToolbarImageUrl");

        // The check is case-sensitive substring matching, for example "AdMob,Unity" matches.
        // APP_ID always comes from "APP_ID_Unity", and the other keys take the per-type name, so
        // BannerAdsType "Unity" reads "Banner_Id_Unity" and "DelayBannerUnity".
        if (AdsType.contains("AdMob") || AdsType.contains("Unity")) {
            String APP_ID = new Help().getMainString(obj, "Ads", "APP_ID_Unity");
            String Banner_Id = new Help().getMainString(obj, "Ads", "Banner_Id_" + BannerAdsType);
            String Interstitial_Id = new Help().getMainString(obj, "Ads", "Interstitial_Id_" + InterstitialAdsType);
            String Rewarded_Id = new Help().getMainString(obj, "Ads", "Rewarded_Id_" + RewardedAdsType);
            String delayBanner = new Help().getMainString(obj, "Ads", "DelayBanner" + BannerAdsType);
            String delayInterstitial = new Help().getMainString(obj, "Ads", "DelayInterstitial" + InterstitialAdsType);

            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("APP_ID", APP_ID).apply();
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("Banner_Id", Banner_Id).apply();
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("Interstitial_Id", Interstitial_Id).apply();
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("Rewarded_Id", Rewarded_Id).apply();
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("DelayBanner", delayBanner).apply();
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("DelayInterstitial", delayInterstitial).apply();
        } else {
            // Only three IDs are overwritten with NO_ID; Rewarded_Id and both delay keys keep
            // whatever an earlier run stored.
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("APP_ID", "NO_ID").apply();
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("Banner_Id", "NO_ID").apply();
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("Interstitial_Id", "NO_ID").apply();
        }

        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("PrivacyPolicyMessage", PrivacyPolicyMessage).apply();

        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("iconToolbarImageUrl", iconToolbarImageUrl).apply();

        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean("isShowingBannerAds", showBannerAds).apply();
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean("isShowingInterstitialAds", showInterstitialAds).apply();
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("BannerAdsType", BannerAdsType).apply();
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("InterstitialAdsType", InterstitialAdsType).apply();
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("NoImageUrl", NoImage).apply();
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("contactName", contactName).apply();
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("contactEmail", contactEmail).apply();
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("contactSubject", contactSubject).apply();
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("contactMessage", contactMessage).apply();
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("PrivacyPolicyUrl", PrivacyPolicyUrl).apply();
    }

    /**
     * All three getMain* readers take element 0 of the named array and read one field. A missing
     * array, empty array, missing field or unconvertible type raises JSONException, which is
     * rethrown unchecked, so callers need no try block but will crash on bad data.
     */
    public boolean getMainBoolean(JSONObject obj, String valueArrayName, String valueName) {
        boolean value = false;
        try {
            value = obj.getJSONArray(valueArrayName).getJSONObject(0).getBoolean(valueName);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return value;
    }

    public int getMainInteger(JSONObject obj, String valueArrayName, String valueName) {
        int value = 0;
        try {
            value = obj.getJSONArray(valueArrayName).getJSONObject(0).getInt(valueName);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return value;
    }

    public String getMainString(JSONObject obj, String valueArrayName, String valueName) {
        String value = null;
        try {
            value = obj.getJSONArray(valueArrayName).getJSONObject(0).getString(valueName);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return value;
    }

    /**
     * Strips the dots and compares the rest as integers, with both bounds inclusive. For example,
     * min "1.0.0" becomes 100, current "1.2.0" becomes 120 and max "2.0.0" becomes 200, so the
     * result is true. Any non-digit left over throws NumberFormatException.
     */
    public boolean isCurVersionLive(String min, String current, String max) {
        min = min.replace(".", "");
        current = current.replace(".", "");
        max = max.replace(".", "");

        Integer minInt = Integer.valueOf(min), currentInt = Integer.valueOf(current), maxInt = Integer.valueOf(max);

        if (currentInt >= minInt && currentInt <= maxInt) {
            return true;
        }

        return false;
    }

    public void initializeUnityAds(Context mContext) {
        // The ID saved by checkAndSaveMainInformation is used, or "NO_VALUE" if it never ran; test
        // mode is off, and the empty listener means success or failure is not reported anywhere.
        UnityAds.initialize(mContext, PreferenceManager.getDefaultSharedPreferences(mContext).getString("APP_ID", "NO_VALUE"), false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {

            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {

            }
        });

    }

    public void loadUnityInterstitialAd(Context mContext, IUnityAdsLoadListener loadListener) {
        if (UnityAds.isInitialized()) {
            // If Unity Ads is not initialized, nothing loads and the load listener is never
            // called.
            UnityAds.load(PreferenceManager.getDefaultSharedPreferences(mContext).getString("Interstitial_Id", "NO_VALUE"), loadListener);
        }
    }

    public void showUnityInterstitialAd(Activity mActivity, IUnityAdsShowListener showListener) {
        UnityAds.show(mActivity, PreferenceManager.getDefaultSharedPreferences(mActivity.getApplicationContext()).getString("Interstitial_Id", "NO_VALUE"), showListener);
    }

    public void loadUnityRewardedAd(Context mContext, IUnityAdsLoadListener loadListener) {
        // This load has no initialization check, so the result depends on Unity's own handling.
        UnityAds.load(PreferenceManager.getDefaultSharedPreferences(mContext).getString("Rewarded_Id", "NO_VALUE"), loadListener);
    }

    public void showUnityRewardedAd(Activity mActivity, IUnityAdsShowListener showListener) {
        UnityAds.show(mActivity, PreferenceManager.getDefaultSharedPreferences(mActivity.getApplicationContext()).getString("Rewarded_Id", "NO_VALUE"), showListener);
    }

    public void loadAppRate(Activity mActivity) {
        // Requests the Play in-app review flow and, on success, launches it; the outcome of both
        // tasks is ignored, so callers get no signal whether the review was shown.
        ReviewManager manager = ReviewManagerFactory.create(mActivity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(mActivity, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    // The flow has finished; no matter the result, we continue.
                });
            } else {
                // There was some problem, continue regardless of the result.
                task.getException();
            }
        });
    }

    public String getCurrentVersion(Context mContext) {
        PackageManager manager = mContext.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    mContext.getPackageName(), 0);
            // Falls back to the versionName string resource only if the package cannot be found.
            return String.valueOf(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return mContext.getResources().getString(R.string.versionName);
        }
    }

    public String getCurrentBundleVersion(Context mContext) {
        PackageManager manager = mContext.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    mContext.getPackageName(), 0);
            // Falls back to the versionCode string resource only if the package cannot be found.
            return String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return mContext.getResources().getString(R.string.versionCode);
        }
    }

    /**
     * Stays null until initializeFirebase runs, and reportOnFirebaseTotalSpentTime dereferences
     * it, so reporting before initialization throws NullPointerException.
     */
    static FirebaseAnalytics mFirebaseAnalytics;

    public void initializeFirebase(Context mContext) {
        // Initialize Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        FirebaseApp.initializeApp(mContext);
    }

    /**
     * Logs the event with the two parameters activity_name and time_spent_in_millis; passing a
     * null total throws when it is unboxed for putLong.
     */
    public static void reportOnFirebaseTotalSpentTime(String event, String activityName, Long totalTimeSpentInMillis) {
        Bundle params = new Bundle();
        params.putString("activity_name", activityName);
        params.putLong("time_spent_in_millis", totalTimeSpentInMillis);
        mFirebaseAnalytics.logEvent(event, params);
    }
}
