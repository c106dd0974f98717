/*
 * Checks the splash screen: it requests its picture, hands it to the drawee view, and five seconds
 * later starts the search screen and finishes, even when the picture cannot be fetched.
 */
package com.music.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.music.search.R;
import com.music.search.stub.AppHost;
import com.music.search.stub.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Expected both among the requests the server saw and in the view's controller.
     */
    private static final String PICTURE = "http://image.coolapk.com/apk_image/2016/1209/9-for-4599-o_1b3gk0ofo13r2efl1t71u5hlda1b-uid-408649.jpg";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsThePictureThenOpensSearchFiveSecondsLater() throws Exception {
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof SplashActivity);
        final SimpleDraweeView picture = (SimpleDraweeView) splash.findViewById(R.id.iv_splash);

        // Waits for the view to get a controller, which the later checks tie to PICTURE.
        AppHost.runUntil(() -> picture.getController() != null);
        assertTrue(server.requests.contains(PICTURE));
        assertTrue(picture.getController().toString().contains(PICTURE));

        // Advancing 4999 ms and then 1 ms pins the delay to exactly 5000 ms: nothing is started
        // one millisecond early.
        ShadowLooper.idleMainLooper(4999, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(AppHost.start(next) instanceof SearchActivity);
        // The splash must finish once search starts.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void opensSearchWhenThePictureIsUnreachable() throws Exception {
        server.shutdown();
        final Activity splash = AppHost.launch();

        // Advances five seconds per round until the splash queues its next screen.
        AppHost.runUntil(() -> {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        assertEquals(SearchActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // With the picture unreachable, the view never gets a controller, yet search still opens.
        assertNull(((SimpleDraweeView) splash.findViewById(R.id.iv_splash)).getController());
    }
}
