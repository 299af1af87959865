/*
 * Holds one falling ball: its view, the animator that moves it, and its color index, which also
 * picks the ball's image.
 */
package com.torvitra.ballrush;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public class Ball {

    private ImageView ballView = null;
    private ValueAnimator animation = null;
    private int color =-1;

    public Ball(MainActivity mainActivity, ImageView ballView, ValueAnimator animation, int color) {
        this.ballView = ballView;
        this.animation = animation;
        this.color = color;
        // color must be a valid index into ballImages, which initCommon fills for the current game
        // mode.
        ballView.setImageResource(mainActivity.ballImages[color]);
    }

    public ImageView getBallView() {
        return ballView;
    }

    public ValueAnimator getAnimation() {
        return animation;
    }

    public int getColor() {
        return color;
    }
}
