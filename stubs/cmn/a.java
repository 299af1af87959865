// Plain stand-in for part of the AppBrain SDK (not the SDK), for this project.
package cmn;

import android.graphics.drawable.Drawable;
import android.view.View;

public class a {

    private static final a INSTANCE = new a();

    private a() {
    }

    public static a a() {
        return INSTANCE;
    }

    public void a(View view, Drawable background) {
        view.setBackground(background);
    }
}
