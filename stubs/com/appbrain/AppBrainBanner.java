// Plain stand-in for the AppBrain SDK (not the SDK), for this project.
package com.appbrain;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

public class AppBrainBanner extends TextView {

    public AppBrainBanner(Context context) {
        super(context);
    }

    public void requestAd() {
        setText("AppBrain banner");
        Log.i("AppBrain", "banner request");
    }
}
