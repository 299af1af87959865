// Plain stand-in for part of the AppBrain SDK (not the SDK), for this project.
package com.appbrain.a;

import android.util.Log;

public final class t {

    private t() {
    }

    /** Told when the bottom bar is closed; opened is true when it closed because of a tap. */
    static void a(boolean opened) {
        Log.i("AppBrain", "bar closed, opened = " + opened);
    }
}
