/*
 * Contract for one game mode's colour count, ball drawables and wheel centre.
 */
package com.torvitra.ballrush.params;

public interface GameModeParams {
    int getNumColors();

    int[] getBallImages();

    float[] getWheelCenter();
}
