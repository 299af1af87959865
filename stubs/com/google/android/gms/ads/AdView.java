// Plain stand-in for the Google Mobile Ads SDK (not the SDK), for this project.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

public class AdView extends TextView {

    private static final String TAG = "AdMob";

    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * The request is ignored and fixed text appears at once, where the SDK fetches an ad
     * asynchronously.
     */
    public void loadAd(AdRequest request) {
        setText("AdMob banner");
        Log.i(TAG, "banner load " + adUnitId + " size " + adSize);
    }

    public void destroy() {
        Log.i(TAG, "banner destroy " + adUnitId);
    }
}
