/*
 * Robolectric tests for the ad setup at app start. Each test either starts the local ad server
 * with one JSON answer or aims HTTPS at a closed port, then starts MainActivity through AppHost,
 * which waits until a banner lands in one of the two ad surfaces. Each test then checks what the
 * answer changed: banner class and surface, request parameters, the Apps page intent, AdMob log
 * lines, the upgrade and move dialogs, or, when no usable answer comes, the defaults. tearDown
 * stops any server a test started.
 */
package com.torvitra.ballrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.appbrain.AppBrainBanner;
import com.google.android.gms.ads.AdView;
import com.jalvotra.mypubli.jdk.InterstitialActivity;
import com.jalvotra.mypubli.jdk.PubliView;
import com.jalvotra.mypubli.server.AdServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

/** Ad setup at start: AppParams asks the stand-in ad server and sets the networks it names. */
@RunWith(RobolectricTestRunner.class)
public class AdSetupTest {

    /**
     * Null until a test starts a server, which is why tearDown checks it.
     */
    private AdServer server;
    private MainActivity activity;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Each call builds a new MainActivity against whatever answer the server holds now, as a new
     * launch would.
     */
    private void start() throws Exception {
        activity = AppHost.start().get();
    }

    /**
     * First child of the ad surface with the given id; tests compare its class with the network
     * the answer names.
     */
    private View banner(int surface) {
        return ((LinearLayout) activity.findViewById(surface)).getChildAt(0);
    }

    /**
     * Returns the intent the Apps click started, or null when it started nothing.
     */
    private Intent apps() {
        activity.findViewById(R.id.btnApps).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * True when any message logged under tag equals msg exactly, not only the newest one.
     */
    private static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void myPubliAnswerSetsBannerAndAppsPage() throws Exception {
        server = AppHost.adServer(AppHost.MYPUBLI);
        start();
        assertTrue(banner(R.id.publicitatSurfaceBottom) instanceof PubliView);
        assertEquals("getApp", server.lastRequest().get("action"));
        assertEquals("com.torvitra.ballrush", server.lastRequest().get("package"));
        // On the first start firstTime is "T"; the second start below must send no firstTime at
        // all.
        assertEquals("T", server.lastRequest().get("firstTime"));

        Intent page = apps();
        assertEquals(InterstitialActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("en", page.getStringExtra("LANG"));
        // The page URL may come from either of two hosts, so both are accepted.
        assertTrue(Arrays.asList("https://www.adnetwork.example/publicitat2", "https://ads.adnetwork.example/publicitat2")
                .contains(page.getStringExtra("URL")));

        start();
        assertNull(server.lastRequest().get("firstTime"));
    }

    @Test
    public void adMobAnswerWithVariablesSetsPositionAndPopupCount() throws Exception {
        // publiNetwork splits at ':' into banner network, banner id, interstitial network and
        // interstitial id. The JSON "\n" escapes turn variables into three key=value lines;
        // position=TOP is what moves the banner to the top surface, which the next checks confirm.
        server = AppHost.adServer("{\"publiNetwork\":\"ADMOB:banner-7:ADMOB:inter-7\",\"versio\":1,"
                + "\"variables\":\"position=TOP\\npopup=ADMOB\\npopupCounter=1\"}");
        start();
        assertTrue(banner(R.id.publicitatSurfaceTop) instanceof AdView);
        assertEquals(View.GONE, activity.findViewById(R.id.publicitatSurfaceBottom).getVisibility());
        // The banner id is the second field of publiNetwork, banner-7.
        assertTrue(logged("AdMob", "banner load banner-7 size SMART_BANNER"));

        // leaving a game counts one popup: with popupCounter=1 it shows at once
        activity.findViewById(R.id.square).performClick();
        // Back while the game runs is what counts the popup here.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(logged("AdMob", "interstitial show banner-7"));
    }

    @Test
    public void newerVersionOrPackageOpensItsDialog() throws Exception {
        // versio 1 opens no dialog in the other tests; 2 is above the app's version and opens the
        // upgrade one. Both ad ids are left empty.
        server = AppHost.adServer("{\"publiNetwork\":\"MYPUBLI::MYPUBLI:\",\"versio\":2}");
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("To run, you must upgrade the latest version of this application",
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive click runs as a posted message, so 100 ms of idle is needed before the
        // store intent exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("market://details?id=com.torvitra.ballrush", shadowOf(activity).getNextStartedActivity().getDataString());

        // setAnswer changes what the running server sends to the next request; versio is back to
        // 1, so only the differing packageName triggers a dialog.
        server.setAnswer("{\"publiNetwork\":\"MYPUBLI::MYPUBLI:\",\"versio\":1,\"packageName\":\"com.torvitra.ballrush2\"}");
        start();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("To run, this version must be replaced", shadowOf(dialog).getMessage().toString());
        // Cancelling, with no button pressed, is enough to finish the activity once the posted
        // work runs.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverOfflineOrWrongAnswerKeepsDefaults() throws Exception {
        AppHost.offline();
        start();
        // With no answer the defaults stay: the AppBrain banner at the bottom, no page from Apps,
        // and no dialog that would close the app.
        assertTrue(banner(R.id.publicitatSurfaceBottom) instanceof AppBrainBanner);
        assertNull(apps());
        assertFalse(activity.isFinishing());

        // An answer that is not JSON cannot be parsed, and the defaults stay as when offline.
        server = AppHost.adServer("not json");
        start();
        assertTrue(banner(R.id.publicitatSurfaceBottom) instanceof AppBrainBanner);
    }
}
