// Plain stand-in for part of the AppBrain SDK (not the SDK), for this project.
package cmn;

import android.content.res.Resources;

public final class q {

    private q() {
    }

    /** Converts dp to pixels. */
    public static int b(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
