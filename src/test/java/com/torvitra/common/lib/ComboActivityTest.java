/*
 * Drives ComboActivity through Robolectric and checks the result code it sets before finishing.
 * The intent carries a caption, an optional subcaption, a string array and a cancel flag; the
 * tests read the visible screen and click children of comboSurface. Rows and options do not match
 * one to one: a null option makes no row, but the result is still the option's index in the array.
 */
package com.torvitra.common.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torvitra.ballrush.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** ComboActivity: the clicked option's index is the result. */
@RunWith(RobolectricTestRunner.class)
public class ComboActivityTest {

    private static Activity open(Intent intent) {
        // setup() runs the activity through create, start and resume, so its views exist and are
        // shown before any assertion.
        return Robolectric.buildActivity(ComboActivity.class, intent).setup().get();
    }

    private static Intent items(String... strings) {
        return new Intent().putExtra("CAPTION", "Language").putExtra("STRINGS", strings);
    }

    private static List<String> screen(Activity activity) {
        // AppHost.screen turns the decor view into lines such as "TextView: text", and the tests
        // compare the whole list.
        return AppHost.screen(activity.getWindow().getDecorView());
    }

    private static void clickRow(Activity activity, int row) {
        ((ViewGroup) activity.findViewById(R.id.comboSurface)).getChildAt(row).performClick();
    }

    @Test
    public void showsOptionsAndReturnsClickedIndex() {
        Activity activity = open(items("English", "Español").putExtra("SUBCAPTION", "Choose one")
                .putExtra("SHOW_CANCEL_BUTTON", true));
        assertEquals(List.of("TextView: Language", "TextView: Choose one", "TextView: English", "TextView: Español",
                "Button: Cancel"), screen(activity));
        // Row 1 shows the second option, so the result code is its index, 1.
        clickRow(activity, 1);
        assertEquals(1, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void subtitleAndCancelRowsShowOnlyWhenAsked() {
        Activity hidden = open(items("a").putExtra("SHOW_CANCEL_BUTTON", false));
        assertEquals(List.of("TextView: Language", "TextView: a"), screen(hidden));
        // an empty row is not on the screen list
        assertEquals(View.GONE, hidden.findViewById(R.id.subcaptionSurface).getVisibility());
        // When SHOW_CANCEL_BUTTON is left out the cancel button still appears, so showing it is
        // the default.
        assertEquals(List.of("TextView: Language", "TextView: a", "Button: Cancel"), screen(open(items("a"))));
    }

    @Test
    public void nullItemLeavesNoRowAndLaterRowsKeepTheirIndex() {
        Activity activity = open(items("a", null, "c"));
        assertEquals(List.of("TextView: Language", "TextView: a", "TextView: c", "Button: Cancel"), screen(activity));
        // The null second option has no row, so row 1 shows "c" and the result is its array index,
        // 2.
        clickRow(activity, 1);
        assertEquals(2, shadowOf(activity).getResultCode());
    }

    @Test
    public void cancelAndBackReturnMinusOne() {
        // Both the cancel button and the back key give -1, a value that no option index takes.
        Activity cancelled = open(items("a"));
        cancelled.findViewById(R.id.btnCancel).performClick();
        assertEquals(-1, shadowOf(cancelled).getResultCode());
        assertTrue(cancelled.isFinishing());

        Activity back = open(items("a"));
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(-1, shadowOf(back).getResultCode());
        assertTrue(back.isFinishing());
    }
}
