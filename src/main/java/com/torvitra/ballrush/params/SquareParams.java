/*
 * Supplies the four-colour game mode: four ball drawables, a colour count of 4 and a wheel centre
 * of (0.5, 0.5), each returned straight from its public field.
 */
package com.torvitra.ballrush.params;

import com.torvitra.ballrush.R;

public class SquareParams implements GameModeParams
{
        public float[]	center=new float[]{0.5f,0.5f};
        public int[] ballImages =new int[] { R.drawable.blue, R.drawable.red, R.drawable.yellow, R.drawable.green};
        public int getNumColors()
        {
        // Matches the four entries of ballImages.
        return 4;
        }
        public int[] getBallImages()
        {
            return ballImages;
        }
        public float[] getWheelCenter()
        {
            return center;
        }
 }
