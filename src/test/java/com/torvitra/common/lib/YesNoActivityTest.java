/*
 * Opens YesNoActivity with a title and a question in the intent extras, then checks the result
 * code it sets before finishing: 1 for the yes area, and 2 for either the cancel area or the back
 * key.
 */
package com.torvitra.common.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** YesNoActivity: a question answered by yes, cancel or back. */
@RunWith(RobolectricTestRunner.class)
public class YesNoActivityTest {

    private static Activity open() {
        Intent intent = new Intent().putExtra("title", "Exit").putExtra("text", "Leave the game?");
        // setup() takes the activity through create, start and resume, so the title and dialogText
        // views already hold the extras when they are read.
        return Robolectric.buildActivity(YesNoActivity.class, intent).setup().get();
    }

    @Test
    public void showsQuestionAndYesReturnsOne() {
        Activity activity = open();
        assertEquals("Exit", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Leave the game?", ((TextView) activity.findViewById(R.id.dialogText)).getText().toString());
        activity.findViewById(R.id.llYes).performClick();
        assertEquals(1, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelAndBackReturnTwo() {
        Activity cancelled = open();
        cancelled.findViewById(R.id.llCancel).performClick();
        assertEquals(2, shadowOf(cancelled).getResultCode());
        assertTrue(cancelled.isFinishing());

        Activity back = open();
        // Back gives the same code as cancel, so a caller cannot tell the two apart.
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(2, shadowOf(back).getResultCode());
        assertTrue(back.isFinishing());
    }
}
