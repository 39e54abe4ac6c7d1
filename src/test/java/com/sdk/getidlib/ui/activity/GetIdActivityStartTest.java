/*
 * Starts the SDK's kyc flow against GetIdStandInServer and checks the intent it fires. It then
 * builds GetIdActivity from that intent under Robolectric and polls until its container shows
 * WelcomeFragment.
 */
package com.sdk.getidlib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.sdk.getidlib.R;
import com.sdk.getidlib.config.GetIDSDK;
import com.sdk.getidlib.model.app.auth.Key;
import com.sdk.getidlib.ui.features.welcome.WelcomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.sdk.getidlib.standin.GetIdStandInServer;

/**
 * GetIdActivity, started with the intent GetIDSDK.startVerificationFlow builds, gets a token and
 * the configuration from the API and shows the first screen of the configured flow.
 */
@RunWith(RobolectricTestRunner.class)
public class GetIdActivityStartTest {

    /**
     * Three steps with no fields; welcome comes first, so WelcomeFragment is the screen expected.
     */
    private static final String STEPS = "["
            + "{\"component\":\"welcome\",\"fields\":[]},"
            + "{\"component\":\"consent\",\"fields\":[]},"
            + "{\"component\":\"thanks\",\"fields\":[]}]";

    @After
    public void closeSdk() {
        GetIDSDK.Companion.close();
    }

    @Test
    public void startsAndShowsTheFirstScreenOfTheFlow() throws Exception {
        // The Key uses the same sdk-key the server is built with, and try-with-resources closes
        // the server even when an assertion fails.
        try (GetIdStandInServer server = new GetIdStandInServer("sdk-key")) {
            server.start();
            server.setFlow("kyc", STEPS);
            Application app = RuntimeEnvironment.getApplication();
            new GetIDSDK().startVerificationFlow(app, server.url(), new Key("sdk-key", "customer-1"), "kyc",
                    null, "en", null, null, null, null);
            // Robolectric only records the start, so the test builds the activity itself from the
            // recorded intent.
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(GetIdActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(server.url(), intent.getStringExtra(GetIdActivity.URL_KEY));

            ActivityController<GetIdActivity> controller = Robolectric.buildActivity(GetIdActivity.class, intent).setup();
            GetIdActivity activity = controller.get();
            Fragment shown = null;
            // Up to 1000 rounds with 10 ms sleeps, about 10 seconds, while the token and
            // configuration arrive. Each idle runs queued main-looper work so fragment
            // transactions commit. The loop stops early once a fragment shows or the activity
            // finishes.
            for (int i = 0; i < 1000 && shown == null && !activity.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
                Thread.sleep(10);
            }
            // Checked first so a start that closed the activity fails here rather than as a wrong
            // fragment; the next assert's message prints what was shown.
            assertFalse(activity.isFinishing());
            assertTrue(String.valueOf(shown), shown instanceof WelcomeFragment);
        }
    }
}
