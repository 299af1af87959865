// Plain stand-in for part of the AppBrain SDK (not the SDK), for this project.
package com.appbrain.a;

import android.app.Activity;
import android.util.Log;

public final class z {

    private z() {
    }

    /** A tap on the bottom bar. */
    static void a(Activity activity, com.appbrain.e.j.i info) {
        Log.i("AppBrain", "bar tapped: " + info.j());
    }
}
