package com.torvitra.ballrush;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotra.mypubli.server.AdServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/**
 * The host's part of starting the app under Robolectric, as a device would: the stand-in ad
 * server with the JVM pointed at it, a signing certificate on the package, and MediaPlayer told
 * about the app's sounds. Used by the tests and by the start command (StartApp).
 */
public final class AppHost {

    public static final String MYPUBLI = "{\"publiNetwork\":\"MYPUBLI:banner-1:MYPUBLI:inter-1\",\"versio\":1}";

    private AppHost() {
    }

    /** Starts the stand-in ad server with the given answer and points the JVM's HTTPS at it. */
    public static AdServer adServer(String answer) throws Exception {
        AdServer server = new AdServer(answer);
        proxy(server.start());
        HttpsURLConnection.setDefaultSSLSocketFactory(AdServer.trust());
        return server;
    }

    /** Points the JVM's HTTPS at a closed local port, as when the ad server is offline. */
    public static void offline() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        proxy(socket.getLocalPort());
    }

    private static void proxy(int port) {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
    }

    /** A local HTTP server on 127.0.0.1 that serves the placeholder image red.png at /red.png. */
    public static HttpServer imageServer() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/red.png"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/red.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Starts MainActivity as the launcher does and waits until the ad setup placed its banner. */
    public static ActivityController<MainActivity> start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InputStream in = AppHost.class.getResourceAsStream("/signature.der");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(in.readAllBytes())};
        in.close();
        // longer than any run: each loop of a looping track doubles the shadow's pending events
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
        // frames come only as the clock moves, so animations take their time as on a device
        ShadowChoreographer.setPaused(true);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ViewGroup top = activity.findViewById(R.id.publicitatSurfaceTop);
        ViewGroup bottom = activity.findViewById(R.id.publicitatSurfaceBottom);
        for (int i = 0; i < 500 && top.getChildCount() + bottom.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return controller;
    }

    /** The visible texts, buttons and images of the screen, top to bottom. */
    public static List<String> screen(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        Collections.sort(views, Comparator.comparingInt((View v) -> location(v)[1]).thenComparingInt(v -> location(v)[0]));
        List<String> lines = new ArrayList<>();
        for (View view : views) {
            String name = view.getClass().getSimpleName();
            if (view instanceof TextView) {
                lines.add(name + ": " + ((TextView) view).getText());
            } else {
                int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
                lines.add(name + ": " + (res > 0 ? view.getResources().getResourceEntryName(res) : "image"));
            }
        }
        return lines;
    }

    private static void collect(View view, List<View> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        } else if ((view instanceof TextView && ((TextView) view).getText().length() > 0)
                || (view instanceof ImageView && ((ImageView) view).getDrawable() != null)) {
            views.add(view);
        }
    }

    private static int[] location(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return xy;
    }
}
