package com.torvitra.ballrush;

import com.jalvotra.mypubli.server.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): starts the app in its host, lets it settle and prints what the
 * screen shows. Not one of the tests: run it with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AdServer server = AppHost.adServer(AppHost.MYPUBLI);
        MainActivity activity = AppHost.start().get();
        System.out.println("---- " + activity.getString(R.string.app_name) + " ----");
        for (String line : AppHost.screen(activity.getWindow().getDecorView())) {
            System.out.println(line);
        }
        server.stop();
    }
}
