/*
 * Supplies the six-colour game mode: six ball drawables, a colour count of 6 and a wheel centre of
 * (0.5, 0.5). The getters return the public fields themselves, so a change to either array shows
 * up in later calls.
 */
package com.torvitra.ballrush.params;

import com.torvitra.ballrush.R;

public class HexagonParams
 implements GameModeParams
{
    public float[]	center=new float[]{0.5f,0.5f};
    public int[] ballImages =new int[] { R.drawable.red, R.drawable.magenta,
                                        R.drawable.blue, R.drawable.cyan, R.drawable.green,R.drawable.yellow};

    public int getNumColors()
    {
        // Kept equal to the six entries of ballImages by hand, since the count is not taken from
        // the array.
        return 6;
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
