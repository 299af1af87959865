/*
 * Sets up the application: game services off, analytics on with a tracker id, all before
 * super.onCreate, then a 20 ms animator frame delay.
 */
package com.torvitra.ballrush;

import android.animation.ValueAnimator;

import com.torvitra.common.lib.BaseApplication;

public class GameApplication extends BaseApplication {
    @Override
    public void onCreate() {
        // Any startup failure is only printed and is not rethrown.
        try {
            setUseGameServices(false);
            setUseAnalytics(true);
            setTrackerId("UA-00000000-0");
            super.onCreate();
            ValueAnimator.setFrameDelay(20);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
