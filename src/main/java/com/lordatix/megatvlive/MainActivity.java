/*
 * Runs the launch screen: after a connectivity check it downloads a JSON configuration from the
 * URL in string resources and uses its Status section to decide whether this version is live and
 * whether to promote. It then fills a grid of items, sets up ads and shows the main layout. The
 * layout starts hidden behind a progress view; load either reveals it at once or leaves that to
 * the rewarded-ad callbacks, which reveal it when the ad ends, fails or pays out. AdMob consent is
 * gathered before that SDK is initialized, and an atomic flag keeps initialization to one call.
 * Parsed items stay in a field so the grid can be rebuilt with a new column count on configuration
 * changes.
 */
package com.lordatix.megatvlive;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ActivityReportingTimeSpent {


    RecyclerView recyclerView;
    /**
     * Each inner list holds three strings in the fixed order image, url, type, as loadItems adds
     * them; loadItems only appends and never clears.
     */
    ArrayList<ArrayList<String>> items = new ArrayList<>();
    RelativeLayout mainLayout;
    RelativeLayout progressLayout;
    RelativeLayout notLiveLayout;
    TextView notLiveMessageTxt;

    ImageView Info;
    ImageView icon;
    ProgressBar progressBar;

    String JSON_URL;

    /**
     * Reassigned to a fresh list for each JSON entry, so every entry added to items is a distinct
     * list.
     */
    ArrayList<String> currentItem = new ArrayList<>();


    //AdMob
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    /**
     * Assigned in gatherAdmobConsent before the consent callbacks that read it can run.
     */
    private ConsentInformation consentInformation;
    //Rewarded
    private RewardedInterstitialAd rewardedInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated views pick it up.
        setTheme(R.style.Base_Theme_MEGATVLIVE);
        setContentView(R.layout.activity_main);

        new Help().initializeFirebase(this);

        // Marks banner, interstitial and rewarded ads as allowed each time the activity is
        // created.
        Help.setCanShowAd(true, "Banner");
        Help.setCanShowAd(true, "Interstitial");
        Help.setCanShowAd(true, "Rewarded");


        checkInternetConnection();
    }


    public void checkInternetConnection() {

        // Without a connection the whole task is closed with finishAffinity, so no view lookups or
        // network request happen.
        if (!new Help().isConnected(this)) {
            Toast.makeText(this, "Internet Connection Error! Please try again later!", Toast.LENGTH_SHORT).show();
            finishAffinity();
        } else {
            // Views are looked up before the request starts, because the JSON callback writes to
            // them.
            findViewsById();
            getJSONInfo();
        }

    }

    public void getJSONInfo() {

        JSON_URL = getResources().getString(R.string.JSON_URL);

        new Help().urlToJson(this, JSON_URL, new UrlToJSON() {
            @Override
            public String onSuccess(String results) {

                if (results != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(results);

                        // Version gate: the current version is checked against minVersion and
                        // maxVersion from Status. If it passes, promote picks the route. InApp
                        // opens PromoteActivity without loading the grid, OnPlay loads it with
                        // on-play promotion flagged, and with promote off the grid loads normally.
                        // While promote is on, any other promoteMethod neither loads nor
                        // navigates. Every other branch stores isPromoteOnPlayEnabled, so a true
                        // value from an earlier run is cleared.
                        if (new Help().isCurVersionLive(new Help().getMainString(jsonObject, "Status", "minVersion"), new Help().getCurrentVersion(getApplicationContext()), new Help().getMainString(jsonObject, "Status", "maxVersion"))) {
                            if (new Help().getMainBoolean(jsonObject, "Status", "promote")) {
                                if (new Help().getMainString(jsonObject, "Status", "promoteMethod").equals("InApp")) {
                                    PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().putBoolean("isPromoteOnPlayEnabled", false).apply();
                                    Intent intent = new Intent(MainActivity.this, PromoteActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } else if (new Help().getMainString(jsonObject, "Status", "promoteMethod").equals("OnPlay")) {
                                    PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().putBoolean("isPromoteOnPlayEnabled", true).apply();
                                    load(jsonObject);
                                }
                            } else {
                                PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().putBoolean("isPromoteOnPlayEnabled", false).apply();
                                load(jsonObject);
                            }
                        } else {
                            PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().putBoolean("isPromoteOnPlayEnabled", false).apply();
                            // A version outside the range shows the server's message in place of
                            // both the grid and the progress view.
                            notLiveMessageTxt.setText(new Help().getMainString(jsonObject, "Status", "Message"));
                            notLiveLayout.setVisibility(View.VISIBLE);
                            mainLayout.setVisibility(View.GONE);
                            progressLayout.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON closes the app with a message, as a lost connection does.
                        Toast.makeText(MainActivity.this, "Server Error! Please try again later!", Toast.LENGTH_SHORT).show();
                        finishAffinity();
                    }
                }
                // Always returns null; when results is null nothing is parsed and the screen stays
                // as it was.
                return null;
            }
        });

    }

    public void load(final JSONObject jsonObject) {

        // Ad SDKs are set up only if at least one ad kind is enabled. AdsType is matched with
        // contains, so a value such as AdMob,Unity sets up both networks.
        if (new Help().getMainBoolean(jsonObject, "Status", "showBannerAds")
                || new Help().getMainBoolean(jsonObject, "Status", "showInterstitialAds")
                || new Help().getMainBoolean(jsonObject, "Status", "showRewardedAds")) {
            if (new Help().getMainString(jsonObject, "Status", "AdsType").contains("Unity")) {
                new Help().initializeUnityAds(getApplicationContext());
            }
            if (new Help().getMainString(jsonObject, "Status", "AdsType").contains("AdMob")) {
                gatherAdmobConsent();
            }
        }

        // Uses the toolbar URL from the fresh JSON, while InfoActivity reads it from preferences.
        new Help().showImage(new Help().getMainString(jsonObject, "Status", "iconToolbarImageUrl"), icon, progressBar, this);
        addListeners();
        loadItems(jsonObject);
        new Help().checkAndSaveMainInformation(this, jsonObject, "");
        new Help().loadAppRate(this);

        // While a rewarded ad runs, the main layout stays hidden. Every ad callback path must
        // reveal it, or the screen stays on the progress view. A RewardedAdsType other than
        // "AdMob" or "Unity" shows no ad and reveals the main layout at once.
        if (new Help().getMainBoolean(jsonObject, "Status", "showRewardedAds")) {
            if (new Help().getMainString(jsonObject, "Status", "RewardedAdsType").equals("AdMob")) {
                loadRewardedInterstitialAd(jsonObject);
            } else if (new Help().getMainString(jsonObject, "Status", "RewardedAdsType").equals("Unity")) {
                loadAndManageUnityRewardedAd(jsonObject);
            } else {
                mainLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
            }
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Loads an AdMob rewarded interstitial for the unit id in Ads.Rewarded_Id_AdMob and shows it
     * as soon as it loads. The main layout is revealed on reward, dismissal, show failure or load
     * failure; clicks, impressions and show start change nothing.
     */
    public void loadRewardedInterstitialAd(final JSONObject jsonObject) {

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(this, new Help().getMainString(jsonObject, "Ads", "Rewarded_Id_AdMob"),
                adRequest, new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                        rewardedInterstitialAd = ad;
                        // The delay call runs on each successful load, before the ad is shown.
                        Help.delayNextAdRequest(getApplicationContext(), "Delay", "Rewarded");
                        rewardedInterstitialAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                // Handle the reward.
                                mainLayout.setVisibility(View.VISIBLE);
                                progressLayout.setVisibility(View.GONE);
                            }
                        });
                        rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Clearing the reference drops the ad that was shown, since a
                                // rewarded interstitial can be shown only once.
                                rewardedInterstitialAd = null;
                                mainLayout.setVisibility(View.VISIBLE);
                                progressLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                rewardedInterstitialAd = null;
                                mainLayout.setVisibility(View.VISIBLE);
                                progressLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        rewardedInterstitialAd = null;
                        mainLayout.setVisibility(View.VISIBLE);
                        progressLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Same flow on Unity Ads: the placement id from Ads.Rewarded_Id_Unity is loaded and then shown
     * with that same id. Show failure, show completion and load failure reveal the main layout,
     * while start and click do not. Completion reveals it whatever the completion state.
     */
    private void loadAndManageUnityRewardedAd(final JSONObject jsonObject) {
        UnityAds.load(new Help().getMainString(jsonObject, "Ads", "Rewarded_Id_Unity"), new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                Help.delayNextAdRequest(getApplicationContext(), "Delay", "Rewarded");
                UnityAds.show(MainActivity.this, new Help().getMainString(jsonObject, "Ads", "Rewarded_Id_Unity"), new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                        mainLayout.setVisibility(View.VISIBLE);
                        progressLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onUnityAdsShowStart(String placementId) {

                    }

                    @Override
                    public void onUnityAdsShowClick(String placementId) {
                    }

                    @Override
                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                        mainLayout.setVisibility(View.VISIBLE);
                        progressLayout.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                mainLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Copies each Items entry's Image, Url and Type into items, then builds the grid. A missing
     * array or key is rethrown as an unchecked exception before the grid is built, and entries
     * read before it stay in items.
     */
    public void loadItems(JSONObject jsonObject) {

        try {
            JSONArray jsonArray = jsonObject.getJSONArray("Items");

            for (int i = 0; i < jsonArray.length(); i++) {
                currentItem = new ArrayList<>();
                currentItem.add(jsonArray.getJSONObject(i).getString("Image"));
                currentItem.add(jsonArray.getJSONObject(i).getString("Url"));
                currentItem.add(jsonArray.getJSONObject(i).getString("Type"));
                items.add(currentItem);
            }

            loadRecyclerView();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public void loadRecyclerView() {
        // The column count follows the current orientation.
        int mNoOfColumns = Help.calculateNoOfColumns(this, getResources().getDisplayMetrics());
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, mNoOfColumns);
        recyclerView.setLayoutManager(mLayoutManager);

        // A new adapter is created over the same items list on each call, so a rebuild keeps the
        // data and only changes the layout.
        RecyclerView.Adapter adapter = new RecyclerViewAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }


    public void addListeners() {

        // Tapping the info icon opens InfoActivity.
        new Help().setupAnimationOnClick(Info, 0.9f, new OnViewClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(MainActivity.this, InfoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });


    }

    //AdMob
    public void gatherAdmobConsent() {


        // Requests consent with the under-age tag off, then refreshes the consent info. When the
        // refresh succeeds, the form is shown if required and, once it is done, ads are
        // initialized if allowed. A failed refresh does nothing.
        ConsentRequestParameters consentRequestParameters = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                consentRequestParameters,
                () -> {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            this,
                            loadAndShowError -> {
                                // Consent has been gathered.
                                if (consentInformation.canRequestAds()) {
                                    initializeAdmob();
                                }
                            });
                },
                requestConsentError -> {
                });

        // Check if you can initialize the Google Mobile Ads SDK in parallel
        // while checking for new consent information. Consent obtained in
        // the previous session can be used to request ads.
        if (consentInformation.canRequestAds()) {
            // Both this call and the form callback may reach initializeAdmob; the flag there
            // limits the SDK to one start.
            initializeAdmob();
        }
    }

    public void initializeAdmob() {
        // getAndSet returns the old value, so the first caller sees false and initializes, and
        // every later caller sees true and skips, even from another thread.
        if (!isMobileAdsInitializeCalled.getAndSet(true)) {
            MobileAds.initialize(this, initializationStatus -> {
            });
        }
    }


    /**
     * Called only on the connected path, so these fields stay null if the app closes for lack of a
     * connection.
     */
    public void findViewsById() {
        mainLayout = findViewById(R.id.mainLayout);
        progressLayout = findViewById(R.id.progressLayout);
        notLiveLayout = findViewById(R.id.notLiveLayout);
        notLiveMessageTxt = findViewById(R.id.notLiveText);
        Info = findViewById(R.id.Info);
        icon = findViewById(R.id.imageView);
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
    }

    /**
     * Asks Play for review info and, if that succeeds, starts the in-app review flow; a failed
     * request is ignored.
     */
    public void loadAppRate() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(flowTask -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                });
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the grid so the column count matches the new screen width; items are not
        // reloaded.
        loadRecyclerView();
    }


}
