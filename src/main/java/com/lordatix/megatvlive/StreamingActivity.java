/*
 * Plays one video URL from the launching intent in ExoPlayer and switches between a portrait
 * layout (16:9 player, toolbar, banner) and an immersive landscape layout that fills the screen.
 * Orientation changes come from configuration changes, the full-screen button, and an
 * accelerometer listener that hands rotation back to the user after a forced switch. Shared
 * preferences turn AdMob or Unity banner and interstitial ads on. Ad requests wait for Help
 * callbacks and go ahead only while isRunning is true. Leaving through back or the back button
 * goes through showAd, which finishes the activity after any interstitial.
 */
package com.lordatix.megatvlive;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class StreamingActivity extends ActivityReportingTimeSpent {
    String Video;
    RelativeLayout aspectLinearLayout,toolbar;
    ImageView btFullScreen, BackBtn, imageView;
    PlayerView playerView;
    AspectRatioFrameLayout ratio;
    ProgressBar progressBar;
    private ExoPlayer simpleExoPlayer;
    private DefaultTrackSelector trackSelector;
    private AdView mAdView;
    RelativeLayout adLayout;
    String AD_INTERSTITIAL_ID;
    /**
     * The two checkSensor flags arm the accelerometer listener after a button press. Together,
     * startup and first keep the banner off during the first Portrait call.
     */
    boolean checkSensorFullscreen=false,checkSensorExitFullscreen=false,startup=true,first=false,hasValidVideo=false,isShowingBannerAds=false,isShowingInterstitialAds=false;

    private InterstitialAd mInterstitialAd;
    /**
     * Index 0 becomes true once a banner loads and index 1 once an AdMob interstitial loads.
     * onDestroy reads them to decide which Help waits to cancel.
     */
    Boolean[] hasRequested = new Boolean[]{false, false, false};

    private SensorManager sm;
    /**
     * The listener compares absolute x and y acceleration to tell how the device is held. For
     * example, values (9.6, 1.1) give x>y, meaning sideways. After a forced landscape switch it
     * disarms itself, and 1.5 seconds later it returns orientation control to the user. Both
     * branches also need the system auto-rotate setting to be 1.
     */
    private final SensorEventListener sensorListener = new SensorEventListener() {

        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        public void onSensorChanged(SensorEvent event) {

            float x = event.values[0];

            float y = event.values[1];

            // Absolute values make tilting to either side count the same.
            if (x < 0) {
                x = -x;
            }
            if (y < 0) {
                y = -y;
            }

            if(x>y && checkSensorFullscreen && Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) ==1) {
                // Cleared before posting, so later sensor events schedule only one delayed unlock.
                checkSensorFullscreen=false;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    }
                }, 1500 );
            }

            // Mirror case: after ExitFullscreen forced portrait, it unlocks once the device is
            // actually upright.
            if(y>x && checkSensorExitFullscreen && Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) ==1) {
                checkSensorExitFullscreen=false;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    }
                }, 1500 );
            }

        }
    };
    /**
     * isRunning is true from onCreate or onResume until onPause. canShowBanner turns false in
     * showAd. hasLoadUnityAd decides whether showAd can show a Unity interstitial.
     */
    Boolean isRunning = false;
    Boolean canShowBanner = true;
    Boolean hasLoadUnityAd = false;
    Boolean hasRequestedUnity = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_streaming);

        isRunning = true;
        playerView = findViewById(R.id.video_playerview1);
        ratio = findViewById(R.id.video_ratio1);
        btFullScreen = playerView.findViewById(R.id.bt_fullscreen);
        aspectLinearLayout = findViewById(R.id.AspectLinearLayout);

        toolbar = findViewById(R.id.toolbarstreaming);
        BackBtn = findViewById(R.id.Back);
        imageView = findViewById(R.id.imageView);
        progressBar = findViewById(R.id.progressBar);
        adLayout = findViewById(R.id.adLayout);
        //----------- CHECK IF ADS ARE ACTIVATED FROM PREFERENCES -------------------
        isShowingBannerAds = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isShowingBannerAds", false);
        isShowingInterstitialAds = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isShowingInterstitialAds", false);
        //----------------------------------------------------------------------------
        AD_INTERSTITIAL_ID = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this).getString("Interstitial_Id","");
        // The interstitial loads only inside this callback and only if the activity is still
        // running when it fires. The InterstitialAdsType value picks Unity or AdMob.
        if (isShowingInterstitialAds) {
            Help.notifyWhenNextAd(new UrlToJSON() {
                @Override
                public String onSuccess(String JSON) {
                    if (isRunning) {
                        Help help = new Help();
                        String adsType = (String) help.getValue(getApplicationContext(), "InterstitialAdsType", "String");
                        if ("Unity".equals(adsType)) {
                           loadAndManageUnityInterstitialAd();
                        }else if("AdMob".equals(adsType)){
                           loadAndManageInterstitialAd();
                        }

                    }
                    return null;
                }
            }, "Interstitial");
        }

        // The AdMob banner view is built and added here but gets no request until ShowBanner runs.
        if (isShowingBannerAds) {
            Help help = new Help();
            String adsType = (String) help.getValue(getApplicationContext(), "BannerAdsType", "String");
            if ("AdMob".equals(adsType)){
                mAdView = new AdView(this);
                mAdView.setAdSize(AdSize.BANNER);
                String AD_BANNER_ID = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this).getString("Banner_Id","");
                mAdView.setAdUnitId(AD_BANNER_ID);
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Records the load for onDestroy and asks Help to delay the next banner
                        // request.
                        hasRequested[0] = true;
                        Help.delayNextAdRequest(getApplicationContext(),"Delay","Banner");
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mAdView.setLayoutParams(params);
                adLayout.addView(mAdView);
            }

        }
        SharedPreferences sharedPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(StreamingActivity.this);
        String iconToolbarImageUrl = sharedPreferences.getString("iconToolbarImageUrl", null);
        new Help().showImage(iconToolbarImageUrl, imageView, progressBar, this);
        // 16/9F is float division, about 1.78; integer 16/9 would give 1.
        ratio.setAspectRatio(16/9F);
        // Video must be present in the intent. The first matching substring, in the order m3u8,
        // mp4, mpd, picks the format, so ".../live.m3u8?alt=mp4" plays as HLS. Anything else shows
        // a toast and finishes.
        Video = getIntent().getStringExtra("Video");

        // ----------------- SELECT EXOPLAYER e.g m3u8-->HLS / mpd-->DASH / mp4 ----------------------

        if (Video.contains("m3u8")) {
            hasValidVideo = true;
            iniExoPlayer_m3u8();
        } else if (Video.contains("mp4")) {
            hasValidVideo = true;
            iniExoPlayer_mp4();
        }else if (Video.contains("mpd")) {
            hasValidVideo = true;
            iniExoPlayer_mpd();
        }else{
            Toast.makeText(this, "Μη Διαθέσιμο!", Toast.LENGTH_SHORT).show();
            finish();
        }

        // startup is still true here, so either branch only clears it and leaves the banner alone.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Landscape();
        } else {
            // first is set, but Portrait checks startup before first. The banner therefore appears
            // in the following onResume, where startup is false and first is true.
            first=true;
            Portrait();
        }

        btFullScreen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Chooses by the current orientation and arms the sensor listener for that
                // direction, so rotation unlocks once the device physically matches.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ExitFullscreen();
                    checkSensorExitFullscreen=true;
                } else {
                    Fullscreen();
                    checkSensorFullscreen=true;
                }
            }
        });

        Help help = new Help();
        // Always calls showAd, which simply finishes when interstitials are off.
        help.setupAnimationOnClick(BackBtn, 0.9F, new OnViewClickListener() {
            @Override
            public void onClick() {
                showAd();
            }
        });

        //Accelerometer
        sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Unregistered only in onDestroy, so it keeps running while paused.
        sm.registerListener(sensorListener, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    // ----------------- EXOPLAYERS --------------------------------------------------------------------------------------
    private void iniExoPlayer_m3u8() {
        // Chunkless preparation lets HLS prepare from the playlist without first downloading media
        // segments.
        HlsMediaSource.Factory hlsMediaSourceFactory = new HlsMediaSource.Factory(new DefaultHttpDataSource.Factory())
                .setAllowChunklessPreparation(true);
        MediaSource mediaSource = hlsMediaSourceFactory.createMediaSource(MediaItem.fromUri(Video));
        initializeStream(mediaSource);
    }

    private void iniExoPlayer_mp4() {
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(
                new DefaultHttpDataSource.Factory()).createMediaSource(MediaItem.fromUri(Video));

        initializeStream(mediaSource);
    }

    private void iniExoPlayer_mpd() {
        MediaSource mediaSource = new DashMediaSource.Factory(new DefaultHttpDataSource.Factory())
                .createMediaSource(MediaItem.fromUri(Video));

        initializeStream(mediaSource);
    }

    public void initializeStream(MediaSource mediaSource) {
        // Called once from onCreate. It builds a new player that starts as soon as preparation
        // completes and is released in onDestroy or by showAd.
        trackSelector = new DefaultTrackSelector(this);
        simpleExoPlayer = new ExoPlayer.Builder(this)
                .setTrackSelector(trackSelector)
                .build();

        playerView.setKeepScreenOn(true);
        playerView.setPlayer(simpleExoPlayer);
        simpleExoPlayer.setMediaSource(mediaSource);
        simpleExoPlayer.prepare();
        simpleExoPlayer.setPlayWhenReady(true);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Setting first here lets the banner come back after rotating from landscape to portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Landscape();
        } else {
            first=true;
            Portrait();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing keeps the player state so onResume can continue. With isRunning false, pending
        // ad callbacks do nothing.
        simpleExoPlayer.setPlayWhenReady(false);
        isRunning = false;
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Also pauses when the user leaves through Home.
        simpleExoPlayer.setPlayWhenReady(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        isRunning = true;
        // Re-applies the layout. After onCreate this is where the banner first shows in portrait
        // or is hidden in landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Landscape();
        } else {
            Portrait();
        }

        simpleExoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order: sensor, player, banner view, then the Help waits for ad kinds that
        // loaded.
        sm.unregisterListener(sensorListener);
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
        }
        if (isShowingBannerAds) {
            if (mAdView != null) {
                mAdView.destroy();
            }
        }

        if (hasRequested[0] != null && hasRequested[0]) {
            Help.destroyWaitTillNextAd("Banner");
        }

        // Only the AdMob interstitial load callback sets index 1.
        if (hasRequested[1] != null && hasRequested[1]) {
            Help.destroyWaitTillNextAd("Interstitial");
        }

    }
    @Override
    public void onBackPressed() {
        // With interstitials on, showAd decides when the activity finishes.
        if (isShowingInterstitialAds) {
            showAd();
        }else{
            super.onBackPressed();
        }

    }
    /**
     * Shows the toolbar and restores the 16:9 box with the enter-full-screen icon. ShowBanner runs
     * only after startup is cleared and once first has been set by onCreate or a rotation.
     */
    private void Portrait() {
        if(startup){
            startup=false;
        }else{if(first){ShowBanner();}}
        toolbar.setVisibility(View.VISIBLE);
        getWindow().getDecorView().setSystemUiVisibility(8);
        ratio.setAspectRatio(16/9F);
        aspectLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        btFullScreen.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_fullscreen));

    }

    /**
     * Hides the toolbar and system bars with sticky immersive flags. Ratio 0 stops the frame from
     * forcing a shape, so with MATCH_PARENT the player fills the screen.
     */
    private void Landscape() {
        if(startup){
            // Every call after startup hides the banner, so landscape never shows it.
            startup=false;
        }else{HideBanner();}
        toolbar.setVisibility(View.GONE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION );
        ratio.setAspectRatio(0);
        btFullScreen.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_fullscreen_exit));
        aspectLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Locks landscape and applies the same layout as Landscape without touching the banner. The
     * lock holds until the sensor listener or ExitFullscreen changes it.
     */
    private void Fullscreen() {

        toolbar.setVisibility(View.GONE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION );

        ratio.setAspectRatio(0);
        aspectLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        btFullScreen.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_fullscreen_exit));

    }

    /**
     * Mirror of Fullscreen: locks portrait and restores the toolbar and the 16:9 layout.
     */
    private void ExitFullscreen() {

        toolbar.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().getDecorView().setSystemUiVisibility(8);
        ratio.setAspectRatio(16/9F);
        aspectLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        btFullScreen.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_fullscreen));

    }
    /**
     * Requests a banner only when banners are on, showAd has not started, the type is AdMob and
     * the view exists. The request waits for Help's callback and is skipped if the activity
     * stopped running meanwhile; resume undoes HideBanner's pause.
     */
    private void ShowBanner(){
        if (isShowingBannerAds && canShowBanner) {
            Help help = new Help();
            String adsType = (String) help.getValue(getApplicationContext(), "BannerAdsType", "String");
            if ("AdMob".equals(adsType)) {
                if (mAdView != null) {
                    Help.notifyWhenNextAd(new UrlToJSON() {
                        @Override
                        public String onSuccess(String JSON) {
                            if (isRunning) {
                                mAdView.resume();
                                AdRequest adRequest = new AdRequest.Builder().build();
                                mAdView.loadAd(adRequest);
                                mAdView.setVisibility(View.VISIBLE);
                                adLayout.setVisibility(View.VISIBLE);
                            }
                            return null;
                        }
                    }, "Banner");

                }
            }

        }
    }
    private void HideBanner(){
        // Hidden before any settings check, so the container disappears even when banners are off.
        adLayout.setVisibility(View.GONE);
        if (isShowingBannerAds) {
            Help help = new Help();
            String adsType = (String) help.getValue(getApplicationContext(), "BannerAdsType", "String");
            if ("AdMob".equals(adsType)){
                if (mAdView != null) {
                    // Paused, not destroyed, so a later ShowBanner can load it again.
                    mAdView.pause();
                    mAdView.setVisibility(View.GONE);
                }
            }


        }
    }

    /**
     * On success it stores the ad, records the load, asks Help to delay the next request, and
     * attaches callbacks that finish the activity on dismissal or show failure. That is how
     * showAd's AdMob path ends the activity. On failure the field is cleared, so showAd finishes
     * straight away.
     */
    private void loadAndManageInterstitialAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, AD_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                mInterstitialAd = interstitialAd;
                hasRequested[1] = true;
                Help.delayNextAdRequest(getApplicationContext(),"Delay","Interstitial");
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        finish();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                mInterstitialAd = null;
            }
        });
    }

    /**
     * Only flags record the outcome. A failure resets them, so showAd finishes without trying to
     * show.
     */
    private void loadAndManageUnityInterstitialAd(){
        Help help = new Help();
        help.loadUnityInterstitialAd(this, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                hasLoadUnityAd = true;
                hasRequestedUnity = true;
                Help.delayNextAdRequest(getApplicationContext(),"Delay","Interstitial");
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                hasLoadUnityAd = false;
                hasRequestedUnity = false;
            }
        });
    }

    /**
     * canShowBanner is cleared first, so no new banner request starts while leaving. Unity
     * finishes and releases the player on completion or failure; AdMob finishes through the
     * callbacks set at load. With nothing loaded, either path finishes at once.
     */
    public void showAd() {
        canShowBanner = false;
        if (isShowingInterstitialAds) {
            Help help = new Help();
            String adsType = (String) help.getValue(getApplicationContext(), "InterstitialAdsType", "String");
            if ("Unity".equals(adsType)) {
                if (hasLoadUnityAd) {
                    help.showUnityInterstitialAd(this, new IUnityAdsShowListener() {
                        @Override
                        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                            finish();
                            simpleExoPlayer.release();
                        }

                        @Override
                        public void onUnityAdsShowStart(String placementId) {

                        }

                        @Override
                        public void onUnityAdsShowClick(String placementId) {

                        }

                        @Override
                        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                            finish();
                            simpleExoPlayer.release();
                        }
                    });
                } else {
                   finish();
                   simpleExoPlayer.release();
                }
            } else if ("AdMob".equals(adsType)) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(this);
                } else {
                    finish();
                    simpleExoPlayer.release();
                }
            }
        }else{
          // Finishes only; onDestroy releases the player.
          finish();
        }

    }

}
