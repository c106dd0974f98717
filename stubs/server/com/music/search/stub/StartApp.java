/*
 * Starts the app in its host, Robolectric, with the stand-in server answering: the launcher
 * activity shows the splash picture, and five seconds later the search screen opens.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.music.search.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer();
        try {
            final Activity splash = AppHost.launch();
            System.out.println("started " + splash.getClass().getName());
            AppHost.runUntil(() -> {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                return shadowOf(splash).peekNextStartedActivity() != null;
            });
            System.out.println("asked the stand-in for " + server.requests);
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity search = AppHost.start(next);
            System.out.println("started " + search.getClass().getName());
        } finally {
            server.shutdown();
        }
    }
}
