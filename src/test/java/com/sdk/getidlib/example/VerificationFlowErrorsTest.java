/*
 * Starts flows against the local server that should fail or need a retry, and checks what the host
 * app sees. That means the error callback and a finishing activity, a retake after a dark photo,
 * and no second activity for a second start. Presses here are clicks, and each test drives only
 * the part of the flow it needs.
 */
package com.sdk.getidlib.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.sdk.getidlib.config.GetIDSDK;
import com.sdk.getidlib.model.app.auth.Key;
import com.sdk.getidlib.model.entity.events.GetIDError;
import com.sdk.getidlib.presentation.features.document_type.ChoosingDocumentTypeContract;
import com.sdk.getidlib.standin.GetIdStandInServer;
import com.sdk.getidlib.ui.features.photo_document.BackPhotoDocumentFragment;
import com.sdk.getidlib.ui.features.photo_document.FrontPhotoDocumentFragment;
import com.sdk.getidlib.ui.global.BaseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The error paths the flow handles, seen from the host app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VerificationFlowErrorsTest {

    private GetIdStandInServer server;
    private final FlowRun run = new FlowRun();

    @Before
    public void startServer() throws Exception {
        server = FlowRun.server();
    }

    @After
    public void stopServer() throws Exception {
        FlowRun.close(server);
    }

    @Test
    public void emptyApiUrlFailsTheFlow() {
        // start still launches the activity, since run.activity is read below; the failure only
        // comes afterwards.
        run.start("", new Key(FlowRun.SDK_KEY, "c"), "default", null);
        FlowRun.await(() -> run.error != null);
        assertEquals(GetIDError.UNEXPECTED_ERROR, run.error);
        assertTrue(run.activity.isFinishing());
    }

    @Test
    public void failedConfigurationRequestFailsTheFlow() {
        // A flow name the server does not know makes the configuration request fail. Any error
        // value passes, and the callbacks are printed if none came.
        run.start(server.url(), new Key(FlowRun.SDK_KEY, "c"), "no-such-flow", null);
        FlowRun.await(() -> run.error != null);
        assertNotNull(run.callbacks.toString(), run.error);
        assertTrue(run.activity.isFinishing());
    }

    @Test
    public void documentWithPhotoIssuesAsksForARetake() {
        // One document step with a single country, one document type and a front-back composition,
        // then a thanks step. The flow therefore runs choice, front, back.
        server.setFlow("doc", "[{\"component\":\"document\",\"fields\":[],\"showDocumentChoice\":true,"
                + "\"countriesDocumentTypes\":[{\"country\":\"DE\",\"documentTypes\":[\"id-card\"],"
                + "\"sideCompositions\":{\"id-card\":[\"front-back\"]}}]},{\"component\":\"thanks\",\"fields\":[]}]");
        run.start(server.url(), new Key(FlowRun.SDK_KEY, "c"), "doc", null);
        // The country is told to the presenter directly, as FlowWalk does without touch.
        Fragment choice = run.nextScreen(null);
        ((ChoosingDocumentTypeContract.Presenter) ((BaseFragment<?, ?>) choice).getPresenter()).selectedCountry("de");
        FlowRun.await(() -> ((RadioGroup) run.view("radioGroup")).getChildCount() > 0);
        ((RadioButton) ((RadioGroup) run.view("radioGroup")).getChildAt(0)).setChecked(true);
        run.press("btn_chooseDocument");
        Fragment front = run.nextScreen(choice);
        assertTrue(String.valueOf(front), front instanceof FrontPhotoDocumentFragment);

        run.press("btnCapture");
        // DARK is the colour jpeg() describes as failing the server's brightness check.
        run.takePicture("camera", FlowRun.DARK, 1100, 700);
        run.press("tvUsePhoto");
        assertTrue("no photo-issue message", FlowRun.await(() -> run.view("tvStatusDialogAccept") != null));
        System.out.println("photo issues: " + ((android.widget.TextView) run.view("tvDescription")).getText());
        // Exactly one upload reached the server before the message.
        assertEquals(1, server.files.size());
        run.press("tvStatusDialogAccept");
        // The retake button is pressed only if it shows after the dialog is accepted.
        if (run.view("tvRetake") != null) run.press("tvRetake");
        // The same front fragment must still be shown, not a new one.
        assertEquals(front, run.screen());

        run.press("btnCapture");
        run.takePicture("camera", FlowRun.BRIGHT, 1100, 700);
        run.press("tvUsePhoto");
        // The bright retake moves the flow on to the back side.
        Fragment next = run.nextScreen(front);
        assertTrue(String.valueOf(next), next instanceof BackPhotoDocumentFragment);
    }

    @Test
    public void secondStartWhileOneRunsIsIgnored() {
        run.start(server.url(), new Key(FlowRun.SDK_KEY, "c"), "default", null);
        Application app = RuntimeEnvironment.getApplication();
        // A second start while the first flow runs must start no intent.
        new GetIDSDK().startVerificationFlow(app, server.url(), new Key(FlowRun.SDK_KEY, "c"), "default",
                null, "en", null, null, null, run.listener);
        assertNull(shadowOf(app).getNextStartedActivity());
        FlowRun.await(() -> run.callbacks.contains("verificationFlowStart"));
        // The exact list shows the second start sent no callback, neither start nor fail.
        assertEquals(java.util.List.of("verificationFlowStart"), run.callbacks);
    }
}
