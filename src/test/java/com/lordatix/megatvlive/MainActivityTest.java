/*
 * Runs MainActivity against edited copies of the stub config and checks which outcome it reaches:
 * an error toast, the not-live message, the channel grid, the promotion screen, or ads shown
 * before the grid. Ad and store libraries are observed through the messages logged under their
 * tags, so expected call sequences are written as log lines.
 */
package com.lordatix.megatvlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Collectors;

public class MainActivityTest extends ConfigServed {

    /**
     * Joins the messages logged under tag in order, one per line, so a test can compare a whole
     * call sequence with one string; an empty result means nothing was logged.
     */
    static String logged(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void offlineShowsToastAndCloses() {
        // Without an active network the activity gives up during setup itself, so no waiting on
        // the looper is needed.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Internet Connection Error! Please try again later!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void malformedConfigShowsToastAndCloses() {
        // An HTML body replaces the config, so parsing fails in MainActivity and again in
        // PromoteActivity below, which fetches the same URL.
        host.serve("/config.json", "<html>Bad Gateway</html>");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalHost.idleUntil(activity::isFinishing);
        assertEquals("Server Error! Please try again later!", ShadowToast.getTextOfLatestToast());

        PromoteActivity promote = Robolectric.buildActivity(PromoteActivity.class).setup().get();
        LocalHost.idleUntil(promote::isFinishing);
        // The promotion layout is still hidden, because it is only shown after a successful parse.
        assertEquals(View.GONE, promote.promoteLayout.getVisibility());
    }

    @Test
    public void versionOutsideRangeShowsStatusMessage() throws Exception {
        // Raising the minimum to 1.0.1 puts the app's 1.0.0 below the range, so the status message
        // replaces the grid and no adapter is set.
        status("minVersion", "1.0.1");
        MainActivity activity = startMain();
        assertEquals(View.VISIBLE, activity.notLiveLayout.getVisibility());
        assertEquals("A new version is out: please update the app.", activity.notLiveMessageTxt.getText().toString());
        assertEquals(View.GONE, activity.mainLayout.getVisibility());
        assertNull(activity.recyclerView.getAdapter());
    }

    @Test
    public void gridListsItemsSavesSettingsAndFollowsRotation() {
        MainActivity activity = startMain();
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        // The stub config has three channels, and its settings are saved to default preferences by
        // the time the grid shows.
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("contact@example.com", PreferenceManager.getDefaultSharedPreferences(app).getString("contactEmail", null));
        assertEquals("AdMob", PreferenceManager.getDefaultSharedPreferences(app).getString("BannerAdsType", null));
        assertEquals(1, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());

        // The same activity instance is checked after the change, so the span goes from 1 to 2
        // without the activity being recreated.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(app.getResources().getConfiguration());
        assertEquals(2, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
    }

    @Test
    public void promoteInAppOpensPromoteScreenInsteadOfGrid() throws Exception {
        // With promote on and method InApp, startup opens PromoteActivity and never builds the
        // grid adapter.
        status("promote", true);
        status("promoteMethod", "InApp");
        MainActivity activity = startMain();
        Intent intent = nextStarted();
        assertEquals(PromoteActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(activity.recyclerView.getAdapter());

        // PromoteActivity fetches the config again on its own, so the test waits for its layout to
        // appear.
        PromoteActivity promote = Robolectric.buildActivity(PromoteActivity.class, intent).setup().get();
        LocalHost.idleUntil(() -> promote.promoteLayout.getVisibility() == View.VISIBLE);
        assertEquals("Mega TV Live Plus", promote.promoteTitleText.getText().toString());
        assertEquals("More channels, no ads.", promote.promoteNotesText.getText().toString());
        assertEquals("Get it", promote.promoteButtonText.getText().toString());
        promote.promoteButton.performClick();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/plus", view.getDataString());
    }

    @Test
    public void promoteOnPlayOpensPromoteScreenFromVideoCell() throws Exception {
        status("promote", true);
        // With OnPlay the grid is shown, and tapping a video opens the promotion instead of the
        // stream.
        status("promoteMethod", "OnPlay");
        MainActivity activity = startMain();
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(PromoteActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void rewardedAdMobAdIsShownThenGridRevealed() throws Exception {
        status("showRewardedAds", true);
        MainActivity activity = startMain();
        // The rewarded ad is loaded with the config's id and shown, and the grid is visible
        // afterwards.
        assertEquals("load admob-rewarded-1\nshow", logged("RewardedInterstitialAd"));
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
    }

    @Test
    public void rewardedUnityAdIsShownThenGridRevealed() throws Exception {
        status("showRewardedAds", true);
        status("RewardedAdsType", "Unity");
        MainActivity activity = startMain();
        // endsWith skips the SDK's initialize line, which comes first in the log.
        assertTrue(logged("UnityAds").endsWith("load unity-rewarded-1\nshow unity-rewarded-1"));
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
    }

    @Test
    public void rewardedOfUnknownTypeRevealsGridAtOnce() throws Exception {
        status("showRewardedAds", true);
        // With no known network for rewarded ads, nothing is loaded and the grid appears at once.
        status("AdsType", "None");
        status("RewardedAdsType", "None");
        MainActivity activity = startMain();
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
        assertEquals("", logged("RewardedInterstitialAd") + logged("UnityAds"));
    }

    @Test
    public void adSdksStartOnceEachForAdsType() throws Exception {
        status("AdsType", "Unity,AdMob");
        // Unity is expected to start with the APP_ID already in preferences, saved-game, and each
        // SDK starts once even though both are named in AdsType.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("APP_ID", "saved-game").commit();
        startMain();
        assertEquals("initialize saved-game", logged("UnityAds"));
        assertEquals("initialize", logged("MobileAds"));
    }

    @Test
    public void noAdSdkStartsWithoutAnAdFormat() throws Exception {
        // With banners and interstitials off, no ad format needs an SDK, so neither starts.
        status("showBannerAds", false);
        status("showInterstitialAds", false);
        startMain();
        assertEquals("", logged("MobileAds") + logged("UnityAds"));
    }

    @Test
    public void appRatingFailsWithoutPlayStoreAndAppGoesOn() {
        MainActivity activity = startMain();
        // Five seconds in, the in-app rating request is made and fails here; the test checks that
        // nothing is started and the grid stays up.
        shadowOf(activity.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertTrue(logged("PlayCore").contains("requestInAppReview"));
        assertNull(nextStarted());
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
    }
}
