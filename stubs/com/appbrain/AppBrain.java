// Plain stand-in for the AppBrain SDK (not the SDK), for this project.
package com.appbrain;

import android.content.Context;
import android.util.Log;

public final class AppBrain {

    private static final String TAG = "AppBrain";
    private static final Ads ADS = new Ads();

    private AppBrain() {
    }

    public static void initApp(Context context) {
        Log.i(TAG, "init app");
    }

    public static Ads getAds() {
        return ADS;
    }

    public static final class Ads {

        private Ads() {
        }

        /**
         * Only logs and always returns true, where the SDK shows an interstitial and reports
         * whether it did.
         */
        public boolean showInterstitial(Context context) {
            Log.i(TAG, "show interstitial");
            return true;
        }
    }
}
