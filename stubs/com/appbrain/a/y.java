// Plain stand-in for part of the AppBrain SDK (not the SDK), for this project.
package com.appbrain.a;

import android.view.animation.Animation;

final class y implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
