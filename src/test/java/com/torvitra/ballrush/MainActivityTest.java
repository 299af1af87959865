/*
 * Robolectric tests of the app as a user meets it: each test starts with the local ad server
 * answering MYPUBLI and a MainActivity launched through AppHost. The tests drive the activity with
 * clicks, back keys and touches on the TouchView, and advance the paused main looper with idle so
 * posted work and animations run. Private BaseActivity members (mediaPlayer, sp,
 * setBackgroundMusic) are reached by reflection. The test keeps its own count of the wheel's
 * colour: touch updates it on every turn, and playBall uses it to decide how often to turn before
 * a ball lands. restart relaunches on the same server so saved records and settings can be checked
 * across launches.
 */
package com.torvitra.ballrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotra.mypubli.jdk.InterstitialActivity;
import com.jalvotra.mypubli.jdk.PubliView;
import com.jalvotra.mypubli.server.AdServer;
import com.torvitra.common.lib.BaseActivity;
import com.torvitra.common.lib.ComboActivity;
import com.torvitra.common.lib.GooglePlayVoteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** The app's jobs, from GameApplication and MainActivity started as the launcher does. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private AdServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * The colour index the test believes the wheel shows, 0 at each startGame and kept in step by
     * touch.
     */
    private int wheel;

    @Before
    public void setUp() throws Exception {
        server = AppHost.adServer(AppHost.MYPUBLI);
        restart();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Only replaces controller and activity; the earlier activity is not destroyed here, so tests
     * that check saved state destroy it first.
     */
    private void restart() throws Exception {
        controller = AppHost.start();
        activity = controller.get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Drawables are compared by the resource id Robolectric recorded for them, not by pixels.
     */
    private static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * mediaPlayer and sp are declared on BaseActivity, so the lookup must use that class;
     * getDeclaredField does not search superclasses.
     */
    private Object field(String name) throws Exception {
        Field field = BaseActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(activity);
    }

    /**
     * 10 ms of idle lets the work the click posts run before the test reads the screen.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(10);
    }

    private void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(100);
    }

    /**
     * Touches at three quarters of the width for clockwise or one quarter for anti-clockwise, each
     * well inside the half TouchView checks, at mid height. It then waits up to 50 rounds of 10 ms
     * for the wheel's turn animation to end.
     */
    private void touch(boolean right) {
        View view = activity.findViewById(R.id.touchView);
        float x = view.getWidth() * (right ? 0.75f : 0.25f);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        Animation turn = activity.findViewById(R.id.wheel).getAnimation();
        for (int i = 0; i < 50 && !turn.hasEnded(); i++) {
            idle(10);
        }
        // Anti-clockwise adds n-1, which equals subtracting 1 mod n without going negative: with 4
        // colours, 0 becomes 3, then 2.
        wheel = (wheel + (right ? 1 : activity.gameModeParams.getNumColors() - 1)) % activity.gameModeParams.getNumColors();
    }

    /** Waits for the next ball, turns the wheel under it, or away from it, and lets it land. */
    private void playBall(boolean match, boolean clockWise) {
        RelativeLayout game = activity.findViewById(R.id.mainLayout);
        // Two children means no ball is falling; it waits up to 3 s for a third, and the ball is
        // taken as child 0.
        for (int i = 0; i < 300 && game.getChildCount() == 2; i++) {
            idle(10);
        }
        ImageView ball = (ImageView) game.getChildAt(0);
        int color = -1;
        // The index of the matching entry in ballImages is the ball's colour; it stays -1 if none
        // matches, which the assert rejects.
        for (int i = 0; i < activity.ballImages.length; i++) {
            color = activity.ballImages[i] == image(ball) ? i : color;
        }
        assertTrue(color >= 0 && color < activity.gameModeParams.getNumColors());
        // Each touch moves wheel by one. For a match this takes at most n-1 turns; for a miss it
        // takes one turn if the colours agree and none otherwise.
        while ((wheel == color) != match) {
            touch(clockWise);
        }
        // Waits up to 2 s for the ball to be removed from the layout, the sign that it landed.
        for (int i = 0; i < 200 && ball.getParent() != null; i++) {
            idle(10);
        }
        assertNull(ball.getParent());
    }

    private void startGame(int button) {
        click(button);
        // Each new game is assumed to start with colour 0 under the ball.
        wheel = 0;
    }

    @Test
    public void startShowsHomePage() {
        assertNotNull(activity.findViewById(R.id.mainMenu));
        // A fresh start shows every best and last record as 0.
        for (int id : new int[] {R.id.squareBest, R.id.squareLast, R.id.pentagonBest, R.id.pentagonLast,
                R.id.hexagonBest, R.id.hexagonLast}) {
            assertEquals("0", text(id));
        }
        assertEquals("Apps", text(R.id.btnApps));
        assertEquals("Share", text(R.id.btnShare));
        assertEquals("Language", text(R.id.btnLanguage));
        assertEquals(R.drawable.audio_on, image((ImageView) activity.findViewById(R.id.btnAudio)));
        assertEquals(R.drawable.square_but, image((ImageView) activity.findViewById(R.id.square)));
        LinearLayout bottom = activity.findViewById(R.id.publicitatSurfaceBottom);
        assertTrue(bottom.getChildAt(0) instanceof PubliView);
        assertEquals(View.GONE, activity.findViewById(R.id.publicitatSurfaceTop).getVisibility());
    }

    @Test
    public void eachModeStartsItsGameAndTurnsTheWheel() {
        // a long square game (12 balls): with the other two the music loops past 25 s of app time
        int[][] modes = {{R.id.square, 4, R.drawable.square, 12}, {R.id.pentagon, 5, R.drawable.pentagon, 1},
                {R.id.hexagon, 6, R.drawable.hexagon, 1}};
        // Each row holds the mode button, its colour count, its wheel drawable and how many balls
        // to play.
        for (int[] mode : modes) {
            startGame(mode[0]);
            assertEquals(mode[1], activity.gameModeParams.getNumColors());
            assertEquals(mode[2], image((ImageView) activity.findViewById(R.id.wheel)));
            // anti-clockwise from colour 0 reaches the last colour first
            for (int i = 0; i < mode[3]; i++) {
                // Even i turns anti-clockwise and odd i clockwise, so both directions are used.
                playBall(true, i % 2 == 1);
            }
            // Each matched ball adds one point, so the score equals the balls played.
            assertEquals(String.valueOf(mode[3]), text(R.id.score));
            back();
            assertNotNull(activity.findViewById(R.id.mainMenu));
        }
    }

    @Test
    public void gameOverSavesRecordsThatAnotherStartShows() throws Exception {
        startGame(R.id.square);
        playBall(true, true);
        playBall(true, false);
        assertEquals("2", text(R.id.score));
        // A miss ends the game and returns to the menu, where both square records now read 2 and
        // the other modes keep 0.
        playBall(false, true);

        assertNotNull(activity.findViewById(R.id.mainMenu));
        assertEquals("2", text(R.id.squareLast));
        assertEquals("2", text(R.id.squareBest));
        assertEquals("0", text(R.id.pentagonBest));

        startGame(R.id.square);
        // A second game missed at once sets Last to 0, while Best keeps the higher 2.
        playBall(false, true);
        assertEquals("0", text(R.id.squareLast));
        assertEquals("2", text(R.id.squareBest));

        // ISO-8859-1 maps every byte to one char, so the text search works on any file content;
        // the records survive the restart below without that name appearing in state.json.
        byte[] state = Files.readAllBytes(new File(activity.getFilesDir(), "state.json").toPath());
        assertFalse(new String(state, StandardCharsets.ISO_8859_1).contains("SquareRecord"));
        // The full pause, stop and destroy runs before the relaunch, as when the app is closed.
        controller.pause().stop().destroy();
        restart();
        assertEquals("0", text(R.id.squareLast));
        assertEquals("2", text(R.id.squareBest));
    }

    @Test
    public void audioButtonFlipsIconMusicAndSounds() throws Exception {
        MediaPlayer music = (MediaPlayer) field("mediaPlayer");
        assertTrue(music.isPlaying());
        startGame(R.id.square);
        // With audio on, a turn plays the rotate sound.
        touch(true);
        SoundPool sounds = (SoundPool) field("sp");
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.rotate));
        back();

        click(R.id.btnAudio);
        assertEquals(R.drawable.audio_off, image((ImageView) activity.findViewById(R.id.btnAudio)));
        assertFalse(music.isPlaying());
        // The default true means a missing key would fail the check, so the setting must have been
        // written as false.
        assertFalse(activity.getPreferences(Activity.MODE_PRIVATE).getBoolean(BaseActivity.SETTING_AUDIO, true));
        // Clearing the played list lets the next check see only sounds played from here on.
        shadowOf(sounds).clearPlayed();
        startGame(R.id.square);
        touch(true);
        assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.rotate));
        assertFalse(music.isPlaying());
        back();

        click(R.id.btnAudio);
        assertEquals(R.drawable.audio_on, image((ImageView) activity.findViewById(R.id.btnAudio)));
        // Turning audio back on restarts the same player's music.
        assertTrue(music.isPlaying());
    }

    /**
     * Clicks Language, builds ComboActivity from the intent the app started for a result, then
     * clicks the row at that index, or Cancel when row is negative. The combo's result code goes
     * back to MainActivity with null data.
     */
    private void chooseLanguage(int row) {
        click(R.id.btnLanguage);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ComboActivity combo = Robolectric.buildActivity(ComboActivity.class, intent).setup().get();
        LinearLayout rows = combo.findViewById(com.torvitra.common.lib.R.id.comboSurface);
        (row < 0 ? combo.findViewById(com.torvitra.common.lib.R.id.btnCancel) : rows.getChildAt(row)).performClick();
        shadowOf(activity).receiveResult(intent, shadowOf(combo).getResultCode(), null);
        idle(10);
    }

    @Test
    public void languageChoiceShowsAndKeepsStrings() throws Exception {
        // Row 1 gives the Spanish strings.
        chooseLanguage(1);
        assertEquals("Aplicaciones", text(R.id.btnApps));
        // The label beside squareBest is the second child of its parent row.
        assertEquals("Mejor", ((TextView) ((LinearLayout) activity.findViewById(R.id.squareBest).getParent()).getChildAt(1)).getText());
        // Cancelling keeps the language chosen before.
        chooseLanguage(-1);
        assertEquals("Aplicaciones", text(R.id.btnApps));
        // the German row is left out, so the sixth row is Portuguese, index 6
        chooseLanguage(5);
        assertEquals("Aplicações", text(R.id.btnApps));
        // -1 is the default here, so the stored index must really be 6.
        assertEquals(6, activity.getPreferences(Activity.MODE_PRIVATE).getInt(BaseActivity.SETTING_IDIOMA, -1));
        controller.pause().stop().destroy();
        restart();
        // After a full close and relaunch the saved language still applies.
        assertEquals("Partilhar", text(R.id.btnShare));
    }

    @Test
    public void shareOpensChooserWithFilledText() {
        click(R.id.btnShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps a send intent whose subject is the app name and whose text ends with
        // the store page for the app's package.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Ball Rush", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("I am playing Ball Rush! Get it here: https://play.google.com/store/apps/details?id=com.torvitra.ballrush",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Pauses and resumes until the next rating prompt, or 10 refreshes, and answers it. */
    private boolean promptAnswered(int button) {
        // At most 10 rounds: each round looks for a prompt started for a result, and if none came,
        // one pause and resume counts another home refresh.
        for (int i = 0; i < 10; i++) {
            ShadowActivity.IntentForResult prompt = shadowOf(activity).getNextStartedActivityForResult();
            if (prompt != null) {
                assertEquals(GooglePlayVoteActivity.class.getName(), prompt.intent.getComponent().getClassName());
                Activity vote = Robolectric.buildActivity(GooglePlayVoteActivity.class, prompt.intent).setup().get();
                vote.findViewById(button).performClick();
                // The vote activity's result code is handed back to MainActivity as a real return
                // would.
                shadowOf(activity).receiveResult(prompt.intent, shadowOf(vote).getResultCode(), null);
                // Choosing the store must also open the url extra carried by the prompt.
                if (button == R.id.btnGotoGoogle) {
                    assertEquals(prompt.intent.getStringExtra("url"), shadowOf(vote).getNextStartedActivityForResult().intent.getDataString());
                }
                return true;
            }
            controller.pause().resume();
        }
        return false;
    }

    @Test
    public void ratingPromptUntilAnswered() throws Exception {
        // start counts two home refreshes (create and resume): the 5th comes after three resumes
        assertTrue(promptAnswered(R.id.btnAnotherDay));
        // After "another day" a new launch prompts again.
        restart();
        assertTrue(promptAnswered(R.id.btnGotoGoogle));
        restart();
        // After going to the store, 10 refreshes bring no prompt.
        assertFalse(promptAnswered(R.id.btnAnotherDay));
    }

    @Test
    public void backLeavesGameThenApp() {
        startGame(R.id.square);
        // The first back leaves the game for the menu without finishing the app.
        back();
        assertNotNull(activity.findViewById(R.id.mainMenu));
        assertFalse(activity.isFinishing());
        // A second back, from the menu, starts InterstitialActivity and finishes the activity.
        back();
        Intent interstitial = shadowOf(activity).getNextStartedActivity();
        assertEquals(InterstitialActivity.class.getName(), interstitial.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseStopsMusicAndGameResumeRefreshes() throws Exception {
        startGame(R.id.square);
        RelativeLayout game = activity.findViewById(R.id.mainLayout);
        // 2100 ms is enough for a ball to appear as the third child.
        idle(2100);
        assertEquals(3, game.getChildCount());
        controller.pause();
        // Pausing removes the falling ball and stops the music; 5 s later there is still no new
        // ball.
        assertEquals(2, game.getChildCount());
        assertFalse(((MediaPlayer) field("mediaPlayer")).isPlaying());
        idle(5000);
        assertEquals(2, game.getChildCount());

        controller.resume();
        assertTrue(((MediaPlayer) field("mediaPlayer")).isPlaying());
        // Resuming starts a new game at score 0, with the music playing again.
        assertEquals("0", text(R.id.score));
        idle(2100);
        assertEquals(3, game.getChildCount());

        // no music at all: the released player is not paused again, which a device refuses
        shadowOf((MediaPlayer) field("mediaPlayer")).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // setBackgroundMusic is private on BaseActivity, so it is called by reflection with 0 and
        // 1f.
        Method music = BaseActivity.class.getDeclaredMethod("setBackgroundMusic", int.class, float.class);
        music.setAccessible(true);
        music.invoke(activity, 0, 1f);
        // The test passes only if this pause runs through without an exception while the shadow
        // acts as a device would on calls in a wrong state.
        controller.pause();
    }

    @Test
    public void activityStartAndStopReachTheTracker() {
        // Pausing alone is enough for the last two GoogleAnalytics lines to be this activity's
        // start and stop.
        controller.pause();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GoogleAnalytics");
        assertEquals("activity start MainActivity", logs.get(logs.size() - 2).msg);
        assertEquals("activity stop MainActivity", logs.get(logs.size() - 1).msg);
    }
}
