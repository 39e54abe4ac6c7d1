/*
 * Plays the user of a verification flow on top of FlowRun. walk() starts the flow, then loops: it
 * waits for each new screen in the container and calls act(), which picks the presses that screen
 * needs by the fragment's class name. Camera screens get bright pictures through StandInCamera,
 * the gallery path answers the picker's intent with a temp file, liveness feeds frames straight to
 * the presenter, and video recording registers a file with Robolectric's MediaPlayer. Every press
 * goes through FlowRun, so setting run.byTouch turns the whole walk into touches through the
 * window.
 */
package com.sdk.getidlib.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.StandInCamera;
import com.sdk.getidlib.presentation.features.document_type.ChoosingDocumentTypeContract;
import com.sdk.getidlib.presentation.features.liveness.LivenessContract;
import com.sdk.getidlib.presentation.features.photo_document.LibraryPhotoDocumentContract;
import com.sdk.getidlib.standin.GetIdStandInServer;
import com.sdk.getidlib.ui.global.BaseFragment;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertNotNull;

/**
 * A user's way through a verification flow: starts it, then on each screen presses that screen's
 * own buttons. The camera is the stand-in's (StandInCamera) and hands bright JPEGs to the screens'
 * camera listeners.
 */
final class FlowWalk {
    private final FlowRun run;
    private final GetIdStandInServer server;
    /** Screens the walk passed, in order. */
    final List<String> screens;
    /** Gallery pick instead of camera on the source choice. */
    boolean fromGallery;
    /** The state of the preview's player after a tap on the preview, as the walk saw it. */
    ShadowMediaPlayer.State previewPlayer;


    FlowWalk(FlowRun run, GetIdStandInServer server) {
        this.run = run;
        this.server = server;
        // screens is the FlowRun's own list, so it fills as screens resume, not as act() handles
        // them.
        this.screens = run.shown;
    }

    void walk(com.sdk.getidlib.model.app.auth.AuthInterface auth, String flowName, Map<String, String> profile) {
        // start returns null when no activity was launched, which fails the walk at once.
        assertNotNull("no activity started", run.start(server.url(), auth, flowName, profile));
        Fragment shown = null;
        while (!ended()) {
            // nextScreen hands back the same fragment after its time limit. That case and an ended
            // flow both stop the loop, so a screen that never moves on ends the walk instead of
            // looping.
            Fragment next = run.nextScreen(shown);
            if (next == shown || ended()) break;
            shown = next;
            act(shown);
        }
        System.out.println("screens: " + screens);
    }

    boolean ended() {
        // The walk is over once the complete or fail callback has come, or the activity is
        // finishing.
        return run.application != null || run.error != null || run.activity.isFinishing();
    }

    /** What a user does on each screen. */
    private void act(Fragment screen) {
        // The simple class name picks the case. A screen not named here falls to default, and the
        // loop waits for the next one.
        switch (screen.getClass().getSimpleName()) {
            case "WelcomeFragment":
                if (run.byTouch) { // the second page's dot, in the tab row of dots
                    // The tap on the second dot checks that the tab row takes a touch and turns
                    // the pager; a click walk skips this.
                    FlowRun.touch(((TabLayout) run.view("pager_tab_layout")).getTabAt(1).view);
                    if (!FlowRun.await(() -> ((ViewPager2) run.view("viewPager")).getCurrentItem() == 1)) {
                        throw new AssertionError("the dot did not turn the page");
                    }
                }
                // btn_done is pressed again while the same screen stays, up to five times, and
                // each press can turn one page.
                for (int i = 0; i < 5 && run.screen() == screen; i++) run.press("btn_done");
                break;
            case "ConsentFragment":
                run.press("ivConsent");
                run.press("btn_agree");
                break;
            case "ChoosingDocumentTypeFragment":
                // By touch, the country field opens a dropdown and its first row is tapped.
                // Otherwise the presenter is told the country directly, "de".
                if (run.byTouch) {
                    run.press("eSField");
                    FlowRun.touch(FlowRun.popupItem(0));
                } else {
                    ((ChoosingDocumentTypeContract.Presenter) presenter(screen)).selectedCountry("de");
                }
                // The radio buttons come once the country's document types are known, so the walk
                // waits for the first one before checking it.
                FlowRun.await(() -> ((RadioGroup) run.view("radioGroup")).getChildCount() > 0);
                RadioButton first = (RadioButton) ((RadioGroup) run.view("radioGroup")).getChildAt(0);
                if (run.byTouch) FlowRun.touch(first); else first.setChecked(true);
                run.press("btn_chooseDocument");
                break;
            case "PickDocumentImageFragment":
                // fromGallery picks the gallery link over the camera button;
                // LibraryDocumentFragment then handles the gallery way.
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
                // Next is pressed only after the last upload's request has ended.
                FlowRun.await(() -> !((LibraryPhotoDocumentContract.Presenter) presenter(screen)).isRequestInProgress());
                run.press("btn_next");
                break;
            case "FormFieldsFragment":
                View accept = run.view("btn_accept");
                // The consent box is pressed only while accept is still disabled.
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
                // The last player created is taken as the one the preview tap set up. Its state is
                // kept for tests, and it is null when no player was created.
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
        // Every screen handled here extends BaseFragment. Callers cast its presenter to that
        // screen's contract.
        return ((BaseFragment<?, ?>) screen).getPresenter();
    }

    /** Capture, the camera hands over a bright picture, then "use photo" (and "continue") until the screen moves on. */
    private void capture(Fragment screen) {
        run.press("btnCapture");
        run.takePicture("camera", FlowRun.BRIGHT, 1100, 700);
        // Up to three rounds, for screens that ask for a second confirmation before moving on.
        // Each round waits for tvUsePhoto to be enabled and presses it, and the loop stops as soon
        // as the screen changes or the flow ends.
        for (int i = 0; i < 3 && run.screen() == screen && !ended(); i++) {
            // The await also returns when the screen changes. The second check keeps the press off
            // the next screen's views.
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
            // Each pick writes a fresh temp file holding a bright 1100x700 JPEG, and its file URI
            // is the picker's answer.
            File file = File.createTempFile("pick", ".jpg");
            Files.write(file.toPath(), FlowRun.jpeg(FlowRun.BRIGHT, 1100, 700));
            // a user waits while the previous picture uploads (the slots ignore taps meanwhile)
            LibraryPhotoDocumentContract.Presenter presenter = (LibraryPhotoDocumentContract.Presenter) presenter(run.screen());
            FlowRun.await(() -> !presenter.isRequestInProgress());
            run.press(slot);
            // The slot's press starts an activity for result. Robolectric records it, and
            // receiveResult answers it with RESULT_OK and the file's URI. The await after it maps
            // front_container to front_pencil.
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
        // The loop ends when the success dialog's accept shows, the screen changes, the flow ends
        // or 30 s of real time pass. Each round sends one frame, runs one looper step and sleeps
        // 80 ms so the socket's answers can arrive.
        long start = System.currentTimeMillis();
        while (run.view("ivStatusDialogAccept") == null && run.screen() == screen && !ended()
                && System.currentTimeMillis() - start < 30_000) {
            presenter.sendFrame(frame);
            FlowRun.await(() -> true);
            try {
                Thread.sleep(80);
            } catch (InterruptedException e) {
                // An interrupt leaves without pressing the dialog's accept.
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
            // The file holds JPEG bytes, not video. The MediaInfo registered for its path says
            // 5000 ms long with no preparation delay, and that is what the preview's player reads.
            File video = new File(run.activity.getFilesDir(), "video.mp4");
            Files.write(video.toPath(), FlowRun.jpeg(FlowRun.BRIGHT, 64, 64));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
            // The create listener is set before the video is handed over, so the preview's player
            // is caught when it is made.
            ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
            StandInCamera.takeVideo((CameraView) run.view("camera_video_recording"), video);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // a finger lets the recording run to its length, which shows the "recorded" button
        if (run.byTouch) FlowRun.await(() -> run.view("btnVideoRecorded") != null);
        else touch(run.view("btnCapture"));
        // By then, a touch walk has waited for the recording to reach its length, and a click walk
        // has stopped it with a second touch on capture.
        run.press("btnVideoRecorded");
    }

    /**
     * Without byTouch, down and up at (1, 1) in the view's own coordinates go straight to the
     * view, skipping the window and any view in front of it.
     */
    private void touch(View view) {
        if (run.byTouch) {
            FlowRun.touch(view);
            return;
        }
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        view.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0);
        view.dispatchTouchEvent(up);
    }
}
