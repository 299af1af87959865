package com.torvitra.ballrush;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Lies over the game area and turns the wheel: a touch on the right half turns it clockwise, on
 * the left half anti-clockwise.
 */
public class TouchView extends View {

    private MainActivity mainActivity = null;

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && mainActivity != null) {
            if (event.getX() > getWidth() / 2f) {
                mainActivity.rotateClockWise();
            } else {
                mainActivity.rotateAntiClockWise();
            }
        }
        return true;
    }
}
