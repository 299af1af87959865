// Plain stand-in for part of the AppBrain SDK (not the SDK), for this project.
package cmn;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public final class af {

    private af() {
    }

    /** The activity's content FrameLayout, or null when there is none. */
    public static FrameLayout a(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content instanceof FrameLayout) {
            return (FrameLayout) content;
        }
        return null;
    }
}
