package com.torvitra.common.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import cat.lib.errors.ErrorEx;

import com.sun.net.httpserver.HttpServer;

import com.torvitra.ballrush.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

/** AppUtils's image, drawing and time helpers. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void getHttpImageLoadsImageFromServer() throws Exception {
        // The server comes from AppHost.imageServer(), and the test expects it to serve a 64 by 64
        // image at /red.png; the finally block stops it with no delay, so the port is freed even
        // when an assertion fails.
        HttpServer server = AppHost.imageServer();
        try {
            ErrorEx error = new ErrorEx();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/red.png";
            Drawable image = AppUtils.getHttpImage(url, "red", error);
            assertNull(error.getError());
            assertEquals(64, image.getIntrinsicWidth());
            assertEquals(64, image.getIntrinsicHeight());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void getHttpImageGivesNullAndErrorWhenUnreachable() throws Exception {
        // Port 0 lets the system pick a free port, and closing the socket at once leaves that port
        // with nothing listening, so the request cannot connect.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        ErrorEx error = new ErrorEx();
        assertNull(AppUtils.getHttpImage("http://127.0.0.1:" + socket.getLocalPort() + "/red.png", "red", error));
        assertNotNull(error.getError());
    }

    @Test
    public void arrodonirMarcGivesSameSizeBitmapWithTransparentCorners() {
        // RGB_565 has no alpha channel, so the transparent corners are only possible because the
        // result is ARGB_8888; the two pixels checked are opposite corners of the 40 by 30 image.
        Bitmap round = AppUtils.arrodonirMarc(Bitmap.createBitmap(40, 30, Bitmap.Config.RGB_565));
        assertEquals(40, round.getWidth());
        assertEquals(30, round.getHeight());
        assertEquals(Bitmap.Config.ARGB_8888, round.getConfig());
        assertEquals(Color.TRANSPARENT, round.getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, round.getPixel(39, 29));
    }

    @Test
    public void drawTextDrawsTextAtPoint() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        AppUtils.drawText("Score", 50, 20, 18, canvas, Paint.Align.CENTER);
        // The Canvas shadow records each drawText call, and index 0 is the first and only one.
        var event = shadowOf(canvas).getDrawnTextEvent(0);
        assertEquals("Score", event.text);
        assertEquals(50, event.x, 0);
        assertEquals(20, event.y, 0);
        assertEquals(Paint.Align.CENTER, event.paint.getTextAlign());
    }

    @Test
    public void tempsAsStringStartsAtLargestUnit() {
        // Input is in hundredths of a second: 5999 is 59.99 s and shows as 59s, and 12305 is
        // 123.05 s, that is 2m 3s, with 05 added when the flag is true. 8640000 is 86400 s, a full
        // day, where zero hours, minutes and seconds are still written.
        assertEquals("59s", AppUtils.tempsAsString(5999, false));
        assertEquals("2m 3s", AppUtils.tempsAsString(12305, false));
        assertEquals("2m 3s 05\"", AppUtils.tempsAsString(12305, true));
        assertEquals("1h 2m 3s", AppUtils.tempsAsString(372300, false));
        assertEquals("1d 0h 0m 0s", AppUtils.tempsAsString(8640000, false));
        assertEquals("1d 1h 0m 0s", AppUtils.tempsAsString(9000000, false));
        assertEquals("2d 3h 4m 5s", AppUtils.tempsAsString(18384500, false));
    }
}
