// Plain stand-in for the Google Analytics SDK (not the SDK), for this project.
package com.google.android.gms.analytics;

import android.util.Log;

public class Tracker {

    private static final String TAG = "GoogleAnalytics";

    Tracker() {
    }

    public void set(String key, String value) {
        Log.i(TAG, "tracker set " + key + " = " + value);
    }
}
