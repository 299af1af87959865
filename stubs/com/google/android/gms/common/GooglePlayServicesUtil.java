// Plain stand-in for Google Play services (not the SDK), for this project.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;

public final class GooglePlayServicesUtil {

    private static final String TAG = "GooglePlayServices";

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        Log.i(TAG, "availability check: SUCCESS");
        // Always reports SUCCESS without checking the device, unlike the SDK.
        return ConnectionResult.SUCCESS;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        Log.i(TAG, "error dialog for error " + errorCode);
        return new AlertDialog.Builder(activity)
                .setTitle("Google Play services")
                .setMessage("Google Play services error " + errorCode)
                .create();
    }
}
