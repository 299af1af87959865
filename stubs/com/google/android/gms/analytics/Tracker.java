// Plain stand-in for the Google Analytics SDK (not the SDK), for this project.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private static final String TAG = "GoogleAnalytics";

    private final Map<String, String> values = new HashMap<String, String>();

    Tracker() {
    }

    public void set(String key, String value) {
        values.put(key, value);
        Log.i(TAG, "tracker set " + key + " = " + value);
    }
}
