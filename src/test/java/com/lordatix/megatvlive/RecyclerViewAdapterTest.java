/*
 * Taps cells of MainActivity's channel grid to check what each kind of cell starts, the 500 ms
 * guard against quick repeat taps, the offline check, and the images loaded into the cells and the
 * toolbar icon.
 */
package com.lordatix.megatvlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class RecyclerViewAdapterTest extends ConfigServed {

    RecyclerViewAdapter.MyViewHolder cell(MainActivity activity, int position) {
        // Returns null for a position with no bound view holder, so callers rely on setup having
        // laid out the grid.
        return (RecyclerViewAdapter.MyViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void videoCellOpensStreamAndDirectCellOpensLink() {
        MainActivity activity = startMain();
        cell(activity, 0).itemView.performClick();
        Intent stream = nextStarted();
        assertEquals(StreamingActivity.class.getName(), stream.getComponent().getClassName());
        // A video cell passes its stream URL in the Video extra.
        assertEquals("http://127.0.0.1:8765/live/channel1.m3u8", stream.getStringExtra("Video"));

        // Waits out the tap guard so the next click is not ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        cell(activity, 2).itemView.performClick();
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // A direct cell opens its link with ACTION_VIEW instead of starting the player.
        assertEquals("https://example.com/live", link.getDataString());
    }

    @Test
    public void secondTapWithin500msIsIgnored() {
        MainActivity activity = startMain();
        cell(activity, 0).itemView.performClick();
        nextStarted();
        // Trace: a tap on another cell 499 ms after the first is dropped, and at 500 ms it goes
        // through, so the guard spans cells rather than being kept per cell.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        cell(activity, 1).itemView.performClick();
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        cell(activity, 1).itemView.performClick();
        assertNotNull(nextStarted());
    }

    @Test
    public void offlineTapShowsToastAndStartsNothing() {
        MainActivity activity = startMain();
        // The network is cut after the grid has loaded, so the check happens at tap time.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        cell(activity, 0).itemView.performClick();
        assertEquals("Internet Connection Error! Please try again later!", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cellsAndIconLoadTheirImagesAndBlankShowsNoImage() {
        MainActivity activity = startMain();
        // Each progress bar turning GONE marks its image load as finished.
        LocalHost.idleUntil(() -> cell(activity, 0).progressBar.getVisibility() == View.GONE
                && cell(activity, 2).progressBar.getVisibility() == View.GONE
                && activity.progressBar.getVisibility() == View.GONE);
        assertEquals(Color.rgb(229, 57, 53), centre(cell(activity, 0).imageMain.getDrawable()));
        assertEquals(Color.rgb(128, 128, 128), centre(cell(activity, 2).imageMain.getDrawable()));
        assertEquals(Color.rgb(255, 193, 7), centre(activity.icon.getDrawable()));
    }

    static int centre(android.graphics.drawable.Drawable drawable) {
        // Assumes the drawable is a BitmapDrawable and reads the colour of its middle pixel; for a
        // 5 by 5 bitmap that is the pixel at (2, 2).
        android.graphics.Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
