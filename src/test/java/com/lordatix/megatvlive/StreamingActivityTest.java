/*
 * Starts StreamingActivity directly with a Video extra, after saving the edited config as
 * MainActivity would. It checks the media source chosen for each URL, the player's lifecycle,
 * fullscreen and sensor handling, and interstitial and banner ads. Both ad switches start off, and
 * each test turns on what it needs.
 */
package com.lordatix.megatvlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

public class StreamingActivityTest extends ConfigServed {
    /**
     * A minimal ended HLS playlist of one 10-second segment, enough for the player to produce an
     * HLS manifest.
     */
    static final String HLS = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\nsegment.ts\n#EXT-X-ENDLIST\n";
    /**
     * A minimal static DASH manifest with one video representation, enough for a DashManifest to
     * be parsed.
     */
    static final String DASH = "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" mediaPresentationDuration=\"PT10S\">"
            + "<Period><AdaptationSet mimeType=\"video/mp4\"><Representation id=\"1\" bandwidth=\"1000\" codecs=\"avc1.42c01e\">"
            + "<BaseURL>video.mp4</BaseURL><SegmentBase indexRange=\"0-100\"/></Representation></AdaptationSet></Period></MPD>";
    /**
     * The controller of the last activity started by play, used to drive its lifecycle and
     * configuration changes.
     */
    ActivityController<StreamingActivity> streaming;

    /** What MainActivity does before any stream: analytics, ad flags and the config's settings. */
    @Before
    public void settingsFromConfig() throws Exception {
        // The ad flags start as allowed, so only the config's show switches decide whether ads
        // appear.
        new Help().initializeFirebase(app);
        Help.setCanShowAd(true, "Banner");
        Help.setCanShowAd(true, "Interstitial");
        status("showBannerAds", false);
        status("showInterstitialAds", false);
    }

    StreamingActivity play(String url) {
        // Saves the config, with any edits made so far, to preferences before the activity starts,
        // since MainActivity is not run here.
        new Help().checkAndSaveMainInformation(app, config, "");
        Intent intent = new Intent(app, StreamingActivity.class).putExtra("Video", url);
        streaming = Robolectric.buildActivity(StreamingActivity.class, intent).setup();
        return streaming.get();
    }

    static ExoPlayer player(StreamingActivity activity) {
        return (ExoPlayer) activity.playerView.getPlayer();
    }

    static Object manifestOf(StreamingActivity activity, String url) {
        // Waits for the manifest, then checks that the item's URI is the one given and that
        // playback is requested.
        LocalHost.idleUntil(() -> player(activity).getCurrentManifest() != null);
        assertEquals(url, player(activity).getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(player(activity).getPlayWhenReady());
        return player(activity).getCurrentManifest();
    }

    @Test
    public void streamKindPicksItsSource() {
        host.serve("/live/channel1.m3u8", HLS);
        host.serve("/dash/channel.mpd", DASH);
        String hls = "http://127.0.0.1:8765/live/channel1.m3u8";
        assertTrue(manifestOf(play(hls), hls) instanceof HlsManifest);
        String dash = "http://127.0.0.1:8765/dash/channel.mpd";
        assertTrue(manifestOf(play(dash), dash) instanceof DashManifest);

        // A plain .mp4 URL gets a media item with no manifest, still set to play when ready.
        StreamingActivity mp4 = play("http://127.0.0.1:8765/movies/film.mp4");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:8765/movies/film.mp4", player(mp4).getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(null, player(mp4).getCurrentManifest());
        assertTrue(player(mp4).getPlayWhenReady());
    }

    @Test
    public void unknownStreamShowsToastAndFinishes() {
        Intent intent = new Intent(app, StreamingActivity.class).putExtra("Video", "https://example.com/live");
        // Only create is run, because for a URL of no known stream kind the activity shows a toast
        // and finishes inside it.
        StreamingActivity activity = Robolectric.buildActivity(StreamingActivity.class, intent).create().get();
        assertEquals("Μη Διαθέσιμο!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseStopsPlaybackAndDestroyReleasesPlayerAndSensor() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        StreamingActivity activity = play("http://127.0.0.1:8765/movies/film.mp4");
        // One accelerometer listener is registered while playing, and after destroy the list is
        // empty.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        ExoPlayer player = player(activity);
        AtomicBoolean released = new AtomicBoolean();
        player.addAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onPlayerReleased(EventTime eventTime) {
                released.set(true);
            }
        });
        // Pausing clears play-when-ready; the release is reported asynchronously after destroy,
        // hence the wait.
        streaming.pause();
        assertFalse(player.getPlayWhenReady());
        streaming.stop().destroy();
        LocalHost.idleUntil(released::get);
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void fullscreenButtonSwitchesOrientationAndSensorLiftsLock() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Auto-rotation is enabled in system settings for the whole test, so the lock lift below
        // is checked only in that state.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        StreamingActivity activity = play("http://127.0.0.1:8765/movies/film.mp4");

        // From portrait the button locks landscape, hides the toolbar and shows the exit icon.
        activity.btFullScreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.GONE, activity.toolbar.getVisibility());
        assertEquals(R.drawable.ic_baseline_fullscreen_exit, shadowOf(activity.btFullScreen.getDrawable()).getCreatedFromResId());

        // A reading of 9.8 along x, with gravity along the device's side, followed by 1500 ms of
        // idling returns the request to SCREEN_ORIENTATION_USER.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{9.8f, 0f, 0f}).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, activity.getRequestedOrientation());

        // In landscape the same button goes the other way: portrait, toolbar shown again, and the
        // fullscreen icon.
        RuntimeEnvironment.setQualifiers("+land");
        streaming.configurationChange(app.getResources().getConfiguration());
        activity.btFullScreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        assertEquals(R.drawable.ic_baseline_fullscreen, shadowOf(activity.btFullScreen.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backShowsAdMobInterstitialThenFinishes() throws Exception {
        status("showInterstitialAds", true);
        StreamingActivity activity = play("http://127.0.0.1:8765/movies/film.mp4");
        // Back loads the interstitial with the config's AdMob id, shows it, then finishes.
        activity.onBackPressed();
        assertEquals("load admob-interstitial-1\nshow", MainActivityTest.logged("InterstitialAd"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backShowsUnityInterstitialThenFinishes() throws Exception {
        status("showInterstitialAds", true);
        status("AdsType", "Unity");
        status("InterstitialAdsType", "Unity");
        // Unity must be initialised by hand here, since MainActivity is not run.
        new Help().initializeUnityAds(app);
        StreamingActivity activity = play("http://127.0.0.1:8765/movies/film.mp4");
        // BackBtn takes the same path as onBackPressed above: load the ad, show it, then finish.
        activity.BackBtn.performClick();
        assertTrue(MainActivityTest.logged("UnityAds").endsWith("load unity-interstitial-1\nshow unity-interstitial-1"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithoutInterstitialsFinishesAtOnce() {
        StreamingActivity activity = play("http://127.0.0.1:8765/movies/film.mp4");
        activity.onBackPressed();
        // With interstitials off, no ad is loaded and the activity finishes straight away.
        assertEquals("", MainActivityTest.logged("InterstitialAd"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerLoadsInPortraitHidesInLandscapeAndReturns() throws Exception {
        status("showBannerAds", true);
        StreamingActivity activity = play("http://127.0.0.1:8765/movies/film.mp4");
        // The banner is an AdView added as the first child of adLayout and is loaded once in
        // portrait.
        assertTrue(activity.adLayout.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, activity.adLayout.getVisibility());
        assertEquals("load admob-banner-1", MainActivityTest.logged("AdView"));

        RuntimeEnvironment.setQualifiers("+land");
        streaming.configurationChange(app.getResources().getConfiguration());
        // Landscape hides the banner container.
        assertEquals(View.GONE, activity.adLayout.getVisibility());

        RuntimeEnvironment.setQualifiers("+port");
        streaming.configurationChange(app.getResources().getConfiguration());
        // Back in portrait, after 31 seconds of idling the container is visible again and a second
        // load has been logged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, activity.adLayout.getVisibility());
        assertEquals("load admob-banner-1\nload admob-banner-1", MainActivityTest.logged("AdView"));
    }
}
