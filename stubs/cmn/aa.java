// Plain stand-in for part of the AppBrain SDK (not the SDK), for this project.
package cmn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class aa {

    private static final String TAG = "AppBrain";

    private aa() {
    }

    /**
     * Loads a bitmap from url on a background thread and hands it to callback on the main
     * thread. context may be null. On failure it logs and does not call the callback.
     */
    public static void a(Context context, final String url, final p callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                if (bitmap == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.a(bitmap);
                    }
                });
            }
        }).start();
    }

    private static Bitmap load(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    Log.i(TAG, "image not decoded: " + url);
                }
                return bitmap;
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.i(TAG, "image load failed: " + url + " (" + e + ")");
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
