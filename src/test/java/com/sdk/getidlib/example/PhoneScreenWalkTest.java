/*
 * Runs FlowWalk with byTouch over the default flow twice, once by the camera and once with
 * fromGallery. It uses a 360x740 dp phone with native graphics, so views get real sizes and
 * positions. Each test passes only when the completion callback delivered an application.
 */
package com.sdk.getidlib.example;

import static org.junit.Assert.assertNotNull;

import com.sdk.getidlib.model.app.auth.Key;
import com.sdk.getidlib.standin.GetIdStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

/**
 * The whole default flow on a phone of 360 x 740 dp, from the first screen to the last, by the
 * camera and by the gallery, with taps sent to the windows as a finger sends them: each control the
 * walk uses must have a size, lie on the screen and take the tap itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenWalkTest {
    private GetIdStandInServer server;
    private final FlowRun run = new FlowRun();

    @Before
    public void startServer() throws Exception {
        // byTouch is set before each test, so every press in the walk is a touch through the
        // window.
        server = FlowRun.server();
        run.byTouch = true;
    }

    @After
    public void stopServer() throws Exception {
        // Runs even when a test fails, so the SDK is closed and the server stopped after every
        // test.
        FlowRun.close(server);
    }

    @Test
    public void everyScreenIsWalkedByTouch() {
        new FlowWalk(run, server).walk(new Key(FlowRun.SDK_KEY, "c"), "default", Map.of("email", "erika@example.com"));
        // The failure message carries the callbacks and screens seen, which shows where the walk
        // stopped.
        assertNotNull(run.callbacks + " " + run.shown, run.application);
    }

    @Test
    public void theGalleryWayIsWalkedByTouch() {
        FlowWalk user = new FlowWalk(run, server);
        user.fromGallery = true;
        user.walk(new Key(FlowRun.SDK_KEY, "c"), "default", null);
        assertNotNull(run.callbacks + " " + run.shown, run.application);
    }
}
