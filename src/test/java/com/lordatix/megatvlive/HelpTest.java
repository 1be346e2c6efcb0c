/*
 * Checks Help's static ad timing flags and its config readers on Robolectric's paused main looper,
 * so each delay can be stepped to the millisecond.
 */
package com.lordatix.megatvlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

public class HelpTest extends ConfigServed {
    /**
     * Counts the calls to receiver, so a test can tell one notification from a repeat.
     */
    final AtomicInteger notified = new AtomicInteger();
    final UrlToJSON receiver = JSON -> {
        notified.incrementAndGet();
        return null;
    };

    /**
     * Advances the main looper's clock and runs every task that falls due in that span.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void delayClearsFlagUntilDelayPreferencePasses() {
        // The delay is read as a string from the key formed by the prefix and the type together,
        // DelayBanner here; slot 0 of canShowAd holds the Banner flag.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("DelayBanner", "3000").commit();
        Help.setCanShowAd(true, "Banner");
        Help.delayNextAdRequest(app, "Delay", "Banner");
        assertFalse(Help.canShowAd[0]);
        // Trace: 2999 ms is one short of the 3000 ms delay, so the flag stays clear; one more
        // millisecond reaches it and the flag is set again.
        idleFor(2999);
        assertFalse(Help.canShowAd[0]);
        idleFor(1);
        assertTrue(Help.canShowAd[0]);
    }

    @Test
    public void notifyWhenNextAdWaitsForTheFlag() {
        Help.setCanShowAd(true, "Interstitial");
        // With the flag already set, the receiver is called straight away, before any idling.
        Help.notifyWhenNextAd(receiver, "Interstitial");
        assertEquals(1, notified.get());

        Help.setCanShowAd(false, "Interstitial");
        Help.notifyWhenNextAd(receiver, "Interstitial");
        // While the flag is clear the wait does not call back; once the flag is set the call comes
        // within a second and never again, so each request notifies once.
        idleFor(3000);
        assertEquals(1, notified.get());
        Help.setCanShowAd(true, "Interstitial");
        idleFor(1000);
        assertEquals(2, notified.get());
        idleFor(5000);
        assertEquals(2, notified.get());
    }

    @Test
    public void destroyedWaitNeverNotifies() {
        Help.setCanShowAd(false, "Rewarded");
        Help.notifyWhenNextAd(receiver, "Rewarded");
        // Cancelling the wait before the flag turns true means the receiver is never called.
        Help.destroyWaitTillNextAd("Rewarded");
        Help.setCanShowAd(true, "Rewarded");
        idleFor(5000);
        assertEquals(0, notified.get());
    }

    @Test
    public void versionBoundsAreInclusive() {
        Help help = new Help();
        // The middle argument is checked against the first as lower bound and the last as upper
        // bound; a value equal to either bound passes, while 0.9.9 and 2.0.1 fall outside.
        assertTrue(help.isCurVersionLive("1.0.0", "1.0.0", "2.0.0"));
        assertTrue(help.isCurVersionLive("1.0.0", "2.0.0", "2.0.0"));
        assertFalse(help.isCurVersionLive("1.0.0", "0.9.9", "2.0.0"));
        assertFalse(help.isCurVersionLive("1.0.0", "2.0.1", "2.0.0"));
    }

    @Test
    public void missingConfigKeyThrows() throws Exception {
        config.getJSONArray("Status").getJSONObject(0).remove("Message");
        // A missing key surfaces as an unchecked exception, not as a default value.
        assertThrows(RuntimeException.class, () -> new Help().getMainString(config, "Status", "Message"));
    }

    @Test
    public void suffixedStatusArrayIsReadForEveryValue() throws Exception {
        config.put("Status2", config.remove("Status"));
        config.put("Rating2", config.remove("Rating"));
        // The suffix 2 makes every value come from Status2 and Rating2, shown by the toolbar icon
        // URL being saved from the renamed array.
        new Help().checkAndSaveMainInformation(app, config, "2");
        assertEquals("http://127.0.0.1:8765/icon.png", PreferenceManager.getDefaultSharedPreferences(app).getString("iconToolbarImageUrl", null));
    }

    @Test
    public void adsTypeWithoutNetworkSavesNoIds() throws Exception {
        // AdsType None saves NO_ID for the ad ids; switching to AdMob replaces them with the
        // config's ids and also saves the interstitial delay.
        status("AdsType", "None");
        new Help().checkAndSaveMainInformation(app, config, "");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("NO_ID", preferences.getString("APP_ID", null));
        assertEquals("NO_ID", preferences.getString("Interstitial_Id", null));

        status("AdsType", "AdMob");
        new Help().checkAndSaveMainInformation(app, config, "");
        assertEquals("unity-game-1", preferences.getString("APP_ID", null));
        assertEquals("admob-interstitial-1", preferences.getString("Interstitial_Id", null));
        assertEquals("60000", preferences.getString("DelayInterstitial", null));
    }
}
