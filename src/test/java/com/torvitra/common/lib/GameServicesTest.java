/*
 * Exercises the Google Play games connection of MainActivity and the GoogleServicesCallback that
 * handles failed connections, with game services enabled on the application and AppHost.offline()
 * called before each test. The connection state lives in the "MainActivity" preferences.
 * SETTING_GAME_SERVICES_INIT marks that a later activity should connect on start, and
 * SETTING_GAME_SERVICES_ACCOUNT holds the account. The tests read results from log lines under the
 * PlayGames and GooglePlayServices tags and from the activities and intent senders recorded on the
 * activity shadow.
 */
package com.torvitra.common.lib;

import static com.torvitra.common.lib.GameServicesActivity.GAME_SERVICES_RESOLVE_ERROR;
import static com.torvitra.common.lib.GameServicesActivity.SETTING_GAME_SERVICES_ACCOUNT;
import static com.torvitra.common.lib.GameServicesActivity.SETTING_GAME_SERVICES_INIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.torvitra.ballrush.AppHost;
import com.torvitra.ballrush.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.setUseGameServices(true);
        // This is the same preferences file the activity writes, so the test can seed it and then
        // read back what connect and sign-out leave behind.
        prefs = app.getSharedPreferences("MainActivity", Activity.MODE_PRIVATE);
        AppHost.offline();
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Only the newest message for the tag is checked, and the call throws if nothing was
        // logged under that tag.
        return logs.get(logs.size() - 1).msg;
    }

    private static void assertStarted(MainActivity a, String action) {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games." + action, started.intent.getAction());
        // All three Play games screens, including the settings screen, are started with the
        // REQUEST_LEADERBOARD request code.
        assertEquals(GameServicesActivity.REQUEST_LEADERBOARD, started.requestCode);
    }

    @Test
    public void connectSubmitShowAndSignOut() throws Exception {
        prefs.edit().putString(SETTING_GAME_SERVICES_ACCOUNT, "ana@example.com").commit();
        MainActivity a = AppHost.start().get();
        assertFalse(a.isConnected());
        a.showLeaderBoard("id");
        a.showGameSettings();
        // While disconnected, the leaderboard and settings calls above start nothing.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        a.connectGameServices();
        assertTrue(a.isConnected());
        assertTrue(prefs.getBoolean(SETTING_GAME_SERVICES_INIT, false));
        assertEquals("ana@example.com", prefs.getString(SETTING_GAME_SERVICES_ACCOUNT, null));

        a.saveRecord("board", 42);
        assertEquals("submit score 42 to board", lastLog("PlayGames"));
        // A null id opens the list of all leaderboards (SHOW_LEADERBOARDS), while an id opens a
        // single one (SHOW_LEADERBOARD).
        a.showLeaderBoard(null);
        assertStarted(a, "SHOW_LEADERBOARDS");
        a.showLeaderBoard("id");
        assertStarted(a, "SHOW_LEADERBOARD");
        a.showGameSettings();
        assertStarted(a, "SHOW_SETTINGS");

        // b connects by itself at start, because the connect on a left the init flag true and the
        // account stored.
        MainActivity b = AppHost.start().get();
        assertTrue(b.isConnected());
        assertEquals("connect, account ana@example.com", lastLog("GooglePlayServices"));
        b.disconnectGameServices();
        assertFalse(b.isConnected());
        assertEquals("sign out", lastLog("PlayGames"));
        assertFalse(prefs.getBoolean(SETTING_GAME_SERVICES_INIT, true));
        assertFalse(prefs.contains(SETTING_GAME_SERVICES_ACCOUNT));
    }

    @Test
    public void failedConnectionResolutionReconnectsOrClears() throws Exception {
        MainActivity a = AppHost.start().get();
        GoogleServicesCallback callback = new GoogleServicesCallback(a);
        GoogleApiClient client = new GoogleApiClient.Builder(a, callback, callback).build();
        callback.setGameServices(client);
        // The failure carries a PendingIntent, so the callback can start its resolution through
        // the activity.
        ConnectionResult failure = new ConnectionResult(4,
                PendingIntent.getActivity(a, 0, new Intent("resolve"), PendingIntent.FLAG_IMMUTABLE));

        callback.onConnectionFailed(failure);
        ShadowActivity.IntentSenderRequest request = shadowOf(a).getLastIntentSenderRequest();
        assertEquals(GAME_SERVICES_RESOLVE_ERROR, request.requestCode);
        // A second failure while the first resolution is still pending starts no new request, so
        // the last request is the same object.
        callback.onConnectionFailed(failure);
        assertSame(request, shadowOf(a).getLastIntentSenderRequest());
        callback.processGameServicesResolveError(GAME_SERVICES_RESOLVE_ERROR, Activity.RESULT_OK, null);
        assertTrue(client.isConnected());
        assertTrue(prefs.getBoolean(SETTING_GAME_SERVICES_INIT, false));

        // After a successful resolution, a new failure starts a fresh request again.
        callback.onConnectionFailed(failure);
        assertNotSame(request, shadowOf(a).getLastIntentSenderRequest());
        // A cancelled resolution turns the init flag off and leaves a dialog showing.
        callback.processGameServicesResolveError(GAME_SERVICES_RESOLVE_ERROR, Activity.RESULT_CANCELED, null);
        assertFalse(prefs.getBoolean(SETTING_GAME_SERVICES_INIT, true));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
