/*
 * Robolectric tests on the AppBrain bar and URL drawable, with animation frames and posted work
 * driven only by moving the main looper's paused clock through idle. The first test calls u.a
 * three times with one i and checks the activity's content frame after each call: one
 * bottom-gravity child whose first child shows the text and whose second child closes it, then a
 * delayed, animated return after the close. The second test serves a PNG from a local HTTP server
 * and polls until h's current drawable becomes a BitmapDrawable.
 */
package com.appbrain.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.appbrain.d.h;
import com.appbrain.e.j.i;
import com.sun.net.httpserver.HttpServer;

import com.torvitra.ballrush.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

/** The AppBrain bottom bar and the drawable that loads its image from a URL. */
@RunWith(RobolectricTestRunner.class)
public class BarTest {

    /**
     * Moves the paused main looper's clock forward by ms and runs every task that falls due in
     * that span; idle(0) runs only tasks already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void barShowsOnceAtBottomClosesAndComesBackLater() {
        // With frames paused, animation steps only happen when idle moves the clock, so the
        // timings below are measured in looper time, not wall time.
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = activity.findViewById(android.R.id.content);
        i info = new i(0, "text", true);
        u.a(activity, info);
        idle(20);
        // A second call with the same i, 20 ms after the first; the child count of 1 below shows
        // it added no second bar.
        u.a(activity, info);
        idle(20);
        assertEquals(1, content.getChildCount());
        ViewGroup bar = (ViewGroup) content.getChildAt(0);
        assertEquals(u.TAG, bar.getTag());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) bar.getLayoutParams()).gravity);
        assertEquals("text", ((TextView) bar.getChildAt(0)).getText().toString());

        // The close click takes effect without idling, so the count can be checked right after it.
        bar.getChildAt(1).performClick();
        assertEquals(0, content.getChildCount());
        // Only the newest line logged under tag AppBrain is compared, so earlier lines do not
        // matter.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppBrain");
        assertEquals("bar closed, opened = false", logs.get(logs.size() - 1).msg);

        // after a dismissal the next bar waits 200 ms and slides in
        u.a(activity, info);
        // At 100 ms the 200 ms wait has not run out, so nothing is added yet; after 120 ms more
        // (220 in all) the child is there with its slide-in animation set.
        idle(100);
        assertEquals(0, content.getChildCount());
        idle(120);
        assertNotNull(content.getChildAt(0).getAnimation());
    }

    @Test
    public void urlDrawableShowsTheLoadedImage() throws Exception {
        HttpServer server = AppHost.imageServer();
        // The server bound port 0, so the port it was given is read back from its address.
        h drawable = new h(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.getAddress().getPort() + "/red.png");
        // The image arrives from another thread, so each round sleeps 10 ms of real time and then
        // runs what was posted back; after 500 rounds, about 5 s, the loop gives up and the
        // assertion below fails.
        for (int n = 0; n < 500 && !(drawable.getCurrent() instanceof BitmapDrawable); n++) {
            Thread.sleep(10);
            idle(0);
        }
        // The server stops before the asserts, so a failing assert cannot skip stopping it.
        server.stop(0);
        assertTrue(drawable.getCurrent() instanceof BitmapDrawable);
        assertEquals(10, drawable.getLevel());
        drawable.setLevel(0);
        assertEquals(10, drawable.getLevel());
    }
}
