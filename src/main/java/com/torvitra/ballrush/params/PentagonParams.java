/*
 * Supplies the five-colour game mode: five ball drawables, with cyan left out, a colour count of 5
 * and a wheel centre of (0.5, 0.4531255). The getters hand back the public arrays themselves
 * rather than copies.
 */
package com.torvitra.ballrush.params;

import com.torvitra.ballrush.R;

public class PentagonParams
 implements GameModeParams
{
    public float[]	center=new float[]{0.5f,0.4531255f};

    public int[] ballImages = new int[]
            {
                R.drawable.red,R.drawable.magenta, R.drawable.blue,
                     R.drawable.green,R.drawable.yellow
                     };
       
       
        public int getNumColors()
           {
                // Must match the five entries of ballImages, because nothing derives it from the
                // array.
                return 5;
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
