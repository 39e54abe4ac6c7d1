package com.sdk.getidlib.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.StandInCamera;
import com.sdk.getidlib.model.app.auth.Key;
import com.sdk.getidlib.model.app.auth.Token;
import com.sdk.getidlib.presentation.features.document_type.ChoosingDocumentTypeContract;
import com.sdk.getidlib.presentation.features.liveness.LivenessContract;
import com.sdk.getidlib.presentation.features.photo_document.LibraryPhotoDocumentContract;
import com.sdk.getidlib.standin.GetIdStandInServer;
import com.sdk.getidlib.ui.global.BaseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The host app's side of a verification: GetIDSDK.startVerificationFlow against the stand-in API,
 * then a walk through every screen of the flow, pressing each screen's own buttons. The camera is
 * the stand-in's (StandInCamera) and hands bright JPEGs to the screens' camera listeners.
 * Run: mvn -B test -Dtest=VerificationFlowExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VerificationFlowExample {

    private GetIdStandInServer server;
    private final FlowRun run = new FlowRun();
    /** Screens the walk passed, in order. */
    private final List<String> screens = run.shown;
    /** Gallery pick instead of camera on the source choice. */
    private boolean fromGallery;
    /** The state of the preview's player after a tap on the preview, as the walk saw it. */
    private ShadowMediaPlayer.State previewPlayer;

    @Before
    public void startServer() throws Exception {
        server = FlowRun.server();
    }

    @After
    public void stopServer() throws Exception {
        FlowRun.close(server);
    }

    // ---- the example: the whole default flow, both auth forms ----

    @Test
    public void keyForm_walksTheWholeFlow() {
        walk(new Key(FlowRun.SDK_KEY, "customer-1"), "default", Map.of("email", "erika@example.com"));
        assertCompleted("customer-1");
    }

    @Test
    public void tokenForm_walksTheWholeFlow() {
        walk(new Token(server.issueToken("customer-2")), "default", null);
        assertCompleted("customer-2");
    }

    // ---- one per screen job ----

    @Test
    public void welcomeAndConsent() {
        flow("welcome", "consent");
        assertEquals(List.of("WelcomeFragment", "ConsentFragment", "LoadingFragment", "ThankYouFragment"), screens);
    }

    @Test
    public void documentTypeChoiceGuidelinesAndPhotos() {
        flow(DOCUMENT);
        assertTrue(screens.toString(), screens.containsAll(List.of("ChoosingDocumentTypeFragment",
                "PickDocumentImageFragment", "FrontGuidelineFragment", "FrontPhotoDocumentFragment",
                "BackGuidelineFragment", "BackPhotoDocumentFragment")));
        assertEquals(List.of("back", "front"), documentSides());
    }

    @Test
    public void libraryPick() {
        fromGallery = true;
        flow(DOCUMENT);
        assertTrue(screens.toString(), screens.contains("LibraryDocumentFragment"));
        assertEquals(List.of("back", "front"), documentSides());
    }

    @Test
    public void formFieldsArePrefilledFromDocumentAndProfile() {
        walk(new Key(FlowRun.SDK_KEY, "c"), named(DOCUMENT, FORM), Map.of("email", "erika@example.com"));
        String fields = application().get("fields").toString();
        assertTrue(fields, fields.contains("Mustermann") && fields.contains("erika@example.com"));
    }

    @Test
    public void selfie() {
        flow("{\"component\":\"selfie\",\"fields\":[],\"showGuide\":true}");
        assertEquals(List.of("SelfieGuidelineFragment", "SelfieFragment", "LoadingFragment", "ThankYouFragment"), screens);
        assertTrue(application().toString(), application().get("faces").toString().contains("selfie"));
    }

    @Test
    public void liveness() {
        flow("{\"component\":\"liveness\",\"fields\":[]}");
        assertTrue(application().toString(), application().get("faces").toString().contains("liveness"));
    }

    @Test
    public void videoRecordingAndPreview() {
        flow(VIDEO);
        assertTrue(screens.toString(), screens.containsAll(List.of("VideoRecordingFragment", "VideoRecordingPreviewFragment")));
        assertEquals(ShadowMediaPlayer.State.STARTED, previewPlayer);
        assertTrue(server.files.values().stream().anyMatch(f -> f.part().equals("file")));
    }

    @Test
    public void loadingSendsVerifyAndThankYouCompletes() {
        flow("welcome");
        assertEquals(List.of("WelcomeFragment", "LoadingFragment", "ThankYouFragment"), screens);
        assertEquals(List.of("verificationFlowStart", "verificationFlowComplete " + run.application.getApplicationId()),
                run.callbacks);
        assertTrue(server.applications.containsKey(run.application.getApplicationId()));
    }

    @Test
    public void backOnTheFirstScreenCancels() {
        run.start(server.url(), new Key(FlowRun.SDK_KEY, "c"), "default", null);
        run.nextScreen(null);
        run.activity.onBackPressed();
        FlowRun.await(() -> run.activity.isFinishing());
        run.controller.pause().stop().destroy(); // what Android does with a finishing activity
        FlowRun.await(() -> run.callbacks.contains("verificationFlowCancel"));
        assertEquals(List.of("verificationFlowStart", "verificationFlowCancel"), run.callbacks);
    }

    // ---- the walk ----

    static final String DOCUMENT = "{\"component\":\"document\",\"fields\":[],\"showGuide\":true,\"showDocumentChoice\":true,"
            + "\"allowFromGallery\":true,\"countriesDocumentTypes\":[{\"country\":\"DE\",\"documentTypes\":[\"id-card\"],"
            + "\"sideCompositions\":{\"id-card\":[\"front-back\"]}}]}";
    static final String FORM = "{\"component\":\"form\",\"prefill\":true,\"fields\":["
            + "{\"fieldType\":\"last-name\",\"contentType\":\"string\",\"required\":true},"
            + "{\"fieldType\":\"email\",\"contentType\":\"string\",\"required\":false}]}";
    static final String VIDEO = "{\"component\":\"video\",\"fields\":[],\"maxVideoDuration\":5,\"phrases\":[\"I confirm\"]}";

    /** A flow of the given steps (component names or step JSON) followed by thanks, walked with the Key form. */
    private void flow(String... steps) {
        walk(new Key(FlowRun.SDK_KEY, "c"), named(steps), null);
    }

    private String named(String... steps) {
        StringBuilder json = new StringBuilder("[");
        for (String step : steps) {
            json.append(step.startsWith("{") ? step : "{\"component\":\"" + step + "\",\"fields\":[]}").append(',');
        }
        server.setFlow("test", json.append("{\"component\":\"thanks\",\"fields\":[]}]").toString());
        return "test";
    }

    private void walk(com.sdk.getidlib.model.app.auth.AuthInterface auth, String flowName, Map<String, String> profile) {
        assertNotNull("no activity started", run.start(server.url(), auth, flowName, profile));
        Fragment shown = null;
        while (!ended()) {
            Fragment next = run.nextScreen(shown);
            if (next == shown || ended()) break;
            shown = next;
            act(shown);
        }
        System.out.println("screens: " + screens);
    }

    private boolean ended() {
        return run.application != null || run.error != null || run.activity.isFinishing();
    }

    /** What a user does on each screen. */
    private void act(Fragment screen) {
        switch (screen.getClass().getSimpleName()) {
            case "WelcomeFragment":
                for (int i = 0; i < 5 && run.screen() == screen; i++) run.press("btn_done");
                break;
            case "ConsentFragment":
                run.press("ivConsent");
                run.press("btn_agree");
                break;
            case "ChoosingDocumentTypeFragment":
                ((ChoosingDocumentTypeContract.Presenter) presenter(screen)).selectedCountry("de");
                FlowRun.await(() -> ((RadioGroup) run.view("radioGroup")).getChildCount() > 0);
                ((RadioButton) ((RadioGroup) run.view("radioGroup")).getChildAt(0)).setChecked(true);
                run.press("btn_chooseDocument");
                break;
            case "PickDocumentImageFragment":
                run.press(fromGallery ? "tvPickDocumentFromGallery" : "btn_pickDocumentFromCamera");
                break;
            case "FrontGuidelineFragment": case "BackGuidelineFragment":
            case "PassportGuidelineFragment": case "SelfieGuidelineFragment":
                run.press("btn_chooseDocument");
                break;
            case "FrontPhotoDocumentFragment": case "BackPhotoDocumentFragment": case "SelfieFragment":
                capture(screen);
                break;
            case "LibraryDocumentFragment":
                pick("front_container");
                pick("back_container");
                FlowRun.await(() -> !((LibraryPhotoDocumentContract.Presenter) presenter(screen)).isRequestInProgress());
                run.press("btn_next");
                break;
            case "FormFieldsFragment":
                View accept = run.view("btn_accept");
                if (!accept.isEnabled()) run.press("ivConsent");
                run.press("btn_accept");
                break;
            case "LivenessFragment":
                liveness(screen);
                break;
            case "VideoRecordingFragment":
                record();
                break;
            case "VideoRecordingPreviewFragment":
                run.press("ivPreviewVideo");
                previewPlayer = players.isEmpty() ? null : players.get(players.size() - 1).getState();
                System.out.println("  VideoRecordingPreviewFragment: player " + previewPlayer);
                run.press("tvUseVideo");
                run.press("tvVideoRecordedFinishNext");
                break;
            case "ThankYouFragment":
                run.press("btn_done");
                break;
            default: // LoadingFragment: the verify request runs by itself
                break;
        }
    }

    private static Object presenter(Fragment screen) {
        return ((BaseFragment<?, ?>) screen).getPresenter();
    }

    /** Capture, the camera hands over a bright picture, then "use photo" (and "continue") until the screen moves on. */
    private void capture(Fragment screen) {
        run.press("btnCapture");
        run.takePicture("camera", FlowRun.BRIGHT, 1100, 700);
        for (int i = 0; i < 3 && run.screen() == screen && !ended(); i++) {
            if (FlowRun.await(() -> run.screen() != screen || run.view("tvUsePhoto") != null && run.view("tvUsePhoto").isEnabled())
                    && run.screen() == screen) {
                System.out.println("  " + screen.getClass().getSimpleName() + ": " + ((android.widget.TextView) run.view("tvUsePhoto")).getText());
                run.press("tvUsePhoto");
            }
        }
    }

    /** The gallery returns a bright JPEG file for the slot tapped. */
    private void pick(String slot) {
        try {
            File file = File.createTempFile("pick", ".jpg");
            Files.write(file.toPath(), FlowRun.jpeg(FlowRun.BRIGHT, 1100, 700));
            // a user waits while the previous picture uploads (the slots ignore taps meanwhile)
            LibraryPhotoDocumentContract.Presenter presenter = (LibraryPhotoDocumentContract.Presenter) presenter(run.screen());
            FlowRun.await(() -> !presenter.isRequestInProgress());
            run.press(slot);
            Intent request = shadowOf(run.activity).getNextStartedActivityForResult().intent;
            shadowOf(run.activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            // the picked picture shows in the slot (its pencil appears) once Glide has loaded it
            FlowRun.await(() -> run.view(slot.replace("container", "pencil")) != null);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Accepts the info dialog, then sends bright JPEG frames over the screen's WebSocket until the
     * session succeeds. They go to presenter.sendFrame, where the screen's frame processor sends
     * them: that processor turns NV21 into JPEG with YuvImage.compressToJpeg, whose output
     * BitmapFactory cannot decode under Robolectric (null bitmap, NullPointerException).
     */
    private void liveness(Fragment screen) {
        run.press("ivInfoDialogAccept");
        LivenessContract.Presenter presenter = (LivenessContract.Presenter) presenter(screen);
        byte[] frame = FlowRun.jpeg(FlowRun.BRIGHT, 480, 640);
        long start = System.currentTimeMillis();
        while (run.view("ivStatusDialogAccept") == null && run.screen() == screen && !ended()
                && System.currentTimeMillis() - start < 30_000) {
            presenter.sendFrame(frame);
            FlowRun.await(() -> true);
            try {
                Thread.sleep(80);
            } catch (InterruptedException e) {
                return;
            }
        }
        System.out.println("  LivenessFragment: " + ((android.widget.TextView) run.view("tvDescription")).getText());
        run.press("ivStatusDialogAccept");
    }

    /** The media players the app created, as Robolectric's MediaPlayer reports them. */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /**
     * Record (touch), the camera hands over the video file, stop (touch), then "recorded". Robolectric's
     * MediaPlayer plays only media it has been told of: the recorded file is made known to it as a
     * five-second clip, as the device's decoder would read it, so that the preview's player prepares.
     */
    private void record() {
        touch(run.view("btnCapture"));
        try {
            File video = new File(run.activity.getFilesDir(), "video.mp4");
            Files.write(video.toPath(), FlowRun.jpeg(FlowRun.BRIGHT, 64, 64));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
            ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
            StandInCamera.takeVideo((CameraView) run.view("camera_video_recording"), video);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        touch(run.view("btnCapture"));
        run.press("btnVideoRecorded");
    }

    private static void touch(View view) {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        view.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0);
        view.dispatchTouchEvent(up);
    }

    private void assertCompleted(String customer) {
        assertFalse(run.callbacks.toString(), run.callbacks.stream().anyMatch(c -> c.contains("Fail")));
        assertNotNull(run.callbacks.toString(), run.application);
        assertEquals(customer, application().get("customerId").getAsString());
        for (String screen : List.of("WelcomeFragment", "ConsentFragment", "FrontPhotoDocumentFragment",
                "BackPhotoDocumentFragment", "SelfieFragment", "LivenessFragment", "FormFieldsFragment",
                "VideoRecordingFragment", "ThankYouFragment")) {
            assertTrue(screen + " not in " + screens, screens.contains(screen));
        }
    }

    private com.google.gson.JsonObject application() {
        assertNotNull(run.callbacks + " " + screens, run.application);
        return server.applications.get(run.application.getApplicationId());
    }

    /** The document sides the server received, each once. */
    private List<String> documentSides() {
        java.util.TreeSet<String> sides = new java.util.TreeSet<>();
        for (GetIdStandInServer.StoredFile file : server.files.values()) {
            if (file.part().equals("front") || file.part().equals("back")) sides.add(file.part());
        }
        return new ArrayList<>(sides);
    }
}
