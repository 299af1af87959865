/*
 * Robolectric tests of BaseActivity.alertDialog on MainActivity. The app is started with HTTPS
 * aimed at a closed port, so ad setup fails quickly and needs no server. The first test checks the
 * title, message and three visible buttons in positive, negative and neutral order, then that one
 * neutral click reaches the listener once. The second test passes nulls and reads what the dialog
 * shows through AppHost.screen.
 */
package com.torvitra.common.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.torvitra.ballrush.AppHost;
import com.torvitra.ballrush.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** BaseActivity.alertDialog, from the app's MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AlertDialogTest {

    private MainActivity activity;
    private final List<Integer> clicks = new ArrayList<>();
    /**
     * Records the which value of each click, in order.
     */
    private final DialogInterface.OnClickListener listener = (dialog, which) -> clicks.add(which);

    @Before
    public void setUp() throws Exception {
        AppHost.offline();
        activity = AppHost.start().get();
    }

    private static void idle() {
        // a click's message waits behind the frame's sync barrier, so the clock has to move
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void showsTitleTextButtonsAndReportsClick() {
        // Arguments: title, icon 0, message, then the positive, negative and neutral texts, then
        // the listener.
        AlertDialog dialog = activity.alertDialog("Exit", 0, "Leave the game?", "Yes", "No", "Later", listener);
        assertEquals("Exit", shadowOf(dialog).getTitle().toString());
        assertEquals("Leave the game?", shadowOf(dialog).getMessage().toString());
        int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};
        String[] texts = {"Yes", "No", "Later"};
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, dialog.getButton(buttons[i]).getVisibility());
            assertEquals(texts[i], dialog.getButton(buttons[i]).getText().toString());
        }
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        // Exactly one entry, so the single click was reported once and with the neutral id.
        assertEquals(List.of(AlertDialog.BUTTON_NEUTRAL), clicks);
    }

    @Test
    public void nullTextsLeaveTheirPartsOut() {
        // Only the negative text is given; title, message, positive and neutral are null.
        AlertDialog dialog = activity.alertDialog(null, 0, null, null, "No", null, listener);
        idle();
        // screen lists only visible views with text or an image, so the single line shows that
        // every null part was left out.
        assertEquals(List.of("Button: No"), AppHost.screen(dialog.getWindow().getDecorView()));
    }
}
