/*
 * Drives a verification flow from the host app's side under Robolectric. start() grants
 * permissions, calls startVerificationFlow with a listener that logs every callback, and builds
 * the activity from the intent the SDK started, recording each screen that resumes in the
 * container. After start(), await() advances the main looper in small steps until a condition
 * holds, and view(), press() and touch() find the current screen's views and press them, by a
 * click or by a touch sent through the window. jpeg(), takePicture(), server() and close() supply
 * pictures and the local server; close() belongs after each test.
 */
package com.sdk.getidlib.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.StandInCamera;
import com.sdk.getidlib.R;
import com.sdk.getidlib.app.common.receivers.BroadcastReceiverListener;
import com.sdk.getidlib.config.GetIDSDK;
import com.sdk.getidlib.model.app.auth.AuthInterface;
import com.sdk.getidlib.model.entity.events.GetIDApplication;
import com.sdk.getidlib.model.entity.events.GetIDError;
import com.sdk.getidlib.standin.GetIdStandInServer;
import com.sdk.getidlib.ui.activity.GetIdActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** The host app's side of a verification flow: starts it, idles the looper, finds and presses views. */
final class FlowRun {
    static final String SDK_KEY = "sdk-key";

    /**
     * Copy-on-write lists and volatile fields, because listener calls and the test's reads in
     * await loops may run on different threads.
     */
    final List<String> callbacks = new CopyOnWriteArrayList<>();
    volatile GetIDApplication application;
    volatile GetIDError error;
    GetIdActivity activity;
    ActivityController<GetIdActivity> controller;
    /** The screens shown in the activity's container, in order, as they resumed. */
    final List<String> shown = new CopyOnWriteArrayList<>();

    /**
     * Each callback is printed and appended to callbacks. Complete and fail also keep their
     * argument, which FlowWalk.ended and the tests check.
     */
    final BroadcastReceiverListener listener = new BroadcastReceiverListener() {
        @Override public void verificationFlowStart() { record("verificationFlowStart"); }
        @Override public void verificationFlowCancel() { record("verificationFlowCancel"); }
        @Override public void verificationFlowComplete(GetIDApplication app) {
            application = app;
            record("verificationFlowComplete " + app.getApplicationId());
        }
        @Override public void verificationFlowFail(GetIDError e) {
            error = e;
            record("verificationFlowFail " + e);
        }
    };

    private void record(String callback) {
        System.out.println("callback: " + callback);
        callbacks.add(callback);
    }

    /** Calls startVerificationFlow as a host app does and launches the activity it started (null if none). */
    GetIdActivity start(String apiUrl, AuthInterface auth, String flowName, Map<String, String> profileData) {
        Application app = RuntimeEnvironment.getApplication();
        // Camera, audio and storage permissions are granted up front, so the screens that need
        // them find them already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        new GetIDSDK().startVerificationFlow(app, apiUrl, auth, flowName, null, "en", null, profileData, null, listener);
        // Robolectric only records the intent the SDK starts; it is taken here and used to build
        // the activity. No intent, as when a flow is already running, gives null.
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) return null;
        controller = Robolectric.buildActivity(GetIdActivity.class, intent);
        // The lifecycle callback is registered before setup(), so the first screen's resume is not
        // missed. false limits it to this manager's own fragments, not nested ones.
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager manager, Fragment fragment) {
                String name = fragment.getClass().getSimpleName();
                // Only the container's fragment counts. A screen resuming twice in a row, for
                // example after another activity returns a result, is listed once.
                if (fragment.getId() == R.id.container && (shown.isEmpty() || !shown.get(shown.size() - 1).equals(name))) {
                    System.out.println("screen: " + name);
                    shown.add(name);
                }
            }
        }, false);
        // setup() takes the activity through create, start and resume, which shows the first
        // screen.
        activity = controller.setup().get();
        return activity;
    }

    /** Idles the main looper until done holds or ~20 s pass; true if it held. */
    static boolean await(BooleanSupplier done) {
        // 2000 rounds of 10 ms of looper time each give the roughly 20 s limit. The 10 ms real
        // sleep per round lets work on other threads, such as server answers, arrive.
        for (int i = 0; i < 2000; i++) {
            // the looper's clock keeps pace with the real one, so delayed work (delay(), timers) runs
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The condition is checked after each idle, so even one that is already true costs one
            // 10 ms step. FlowWalk.liveness uses await(() -> true) this way to run a single step.
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and false is reported as if the time had run
                // out.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    Fragment screen() {
        // The fragment in the activity's container, or null before one is added.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Waits for a screen other than previous to show. */
    Fragment nextScreen(Fragment previous) {
        // Also returns when the activity finishes. After the time limit it returns the same
        // screen, which callers compare with previous.
        await(() -> screen() != null && screen() != previous || activity.isFinishing());
        return screen();
    }

    /** The shown view of the screen with the id name, e.g. "btnDone". */
    View view(String idName) {
        // Ids are resolved by name at run time. A name the app lacks gives 0, which matches no
        // view, so view() returns null.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        // Only shown views count, so a hidden view with the same id is skipped. The first match in
        // depth-first order wins.
        return find(screen().requireView(), v -> v.getId() == id && v.isShown());
    }

    /** The first view below root, root included, that matches. */
    private static View find(View root, Predicate<View> matches) {
        // The search is depth-first and pre-order: a parent is tested before its children, and
        // children in index order.
        if (matches.test(root)) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), matches);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Set: press() taps the button through its window, as a finger does (touch). */
    boolean byTouch;

    /** Presses a button of the screen once it shows. */
    void press(String idName) {
        // Waiting first lets a button that appears after a request or animation be pressed. On
        // timeout, the message names the screen that is showing.
        if (!await(() -> view(idName) != null)) throw new AssertionError(idName + " is not shown on " + screen());
        if (byTouch) touch(view(idName));
        else view(idName).performClick();
        // Idling runs the work the press posted, such as a fragment transaction, before the caller
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger's tap on the middle of the view, sent to its window once the view is scrolled into
     * sight. Fails when the view is 0 px, not wholly on the screen, or when the touch goes to
     * another view (one that covers it).
     */
    static void touch(View view) {
        // Scrolls any scrolling parent until the whole view is in sight, at once (true), so the
        // checks below see the new position.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        String name = name(view) + " [" + view.getWidth() + "x" + view.getHeight() + "]";
        if (!view.isShown()) throw new AssertionError(name + " is not shown");
        if (view.getWidth() == 0 || view.getHeight() == 0) throw new AssertionError(name + " is 0 px");
        // The visible rect must match the view's full size; a 300x48 button with only 300x20 in
        // sight fails here.
        if (!view.getGlobalVisibleRect(shown) || shown.width() != view.getWidth() || shown.height() != view.getHeight()) {
            throw new AssertionError(name + " is not wholly on the screen, only " + shown);
        }
        System.out.println("  touch " + name + " at " + shown);
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        // Both events go to the root view, so normal dispatch decides which view takes the touch.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        // After ACTION_DOWN, each ViewGroup keeps the child it handed the touch to in its
        // mFirstTouchTarget. Following the child fields down yields the view that took the touch.
        // This is read before ACTION_UP, which resets those targets.
        View receiver = window;
        for (Object target; receiver instanceof ViewGroup
                && (target = ReflectionHelpers.getField(receiver, "mFirstTouchTarget")) != null; ) {
            receiver = ReflectionHelpers.getField(target, "child");
        }
        // The up follows the down by 50 ms, a short tap rather than a long press.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        // a list takes the taps on its items itself
        boolean listItem = receiver instanceof AdapterView && view.getParent() == receiver;
        // Any other receiver, such as a view in front, fails the tap and names the view that got
        // it.
        if (receiver != view && !listItem) throw new AssertionError(name + " is covered: the touch went to " + name(receiver));
    }

    private static String name(View view) {
        // Only resource ids have a non-zero top byte. Asking getResourceEntryName about any other
        // id would throw, so those views are named by class alone.
        boolean resource = view.getId() != View.NO_ID && (view.getId() >>> 24) != 0; // not a generated id
        return view.getClass().getSimpleName() + (resource ? "#" + view.getResources().getResourceEntryName(view.getId()) : "");
    }

    /** The item at position of the list in the topmost window (an open dropdown). */
    static View popupItem(int position) {
        // A dropdown is added as its own window. The last view in the window manager's list is
        // taken as the topmost.
        WindowManager manager = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews();
        // getChildAt counts the list's current child rows, so position is among the rows laid out,
        // not an adapter position.
        return ((ListView) find(windows.get(windows.size() - 1), v -> v instanceof ListView)).getChildAt(position);
    }

    /** The camera takes a picture of size width x height and hands it to the screen's camera listeners. */
    void takePicture(String cameraId, int color, int width, int height) {
        // The camera view is found by id on the current screen.
        StandInCamera.takePicture((CameraView) view(cameraId), jpeg(color, width, height), width, height);
    }

    /** A JPEG of one colour; light colours pass the server's brightness check, dark ones do not. */
    static byte[] jpeg(int color, int width, int height) {
        // An ARGB_8888 bitmap filled with one colour and compressed at quality 90; 1100x700 with
        // BRIGHT gives one plain light picture.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Tests use BRIGHT for pictures meant to pass and DARK for the one meant to draw a photo-issue
     * message.
     */
    static final int BRIGHT = Color.rgb(235, 225, 210);
    static final int DARK = Color.rgb(10, 10, 12);

    static GetIdStandInServer server() throws Exception {
        // The server gets the same SDK_KEY that the tests put into their Key.
        GetIdStandInServer server = new GetIdStandInServer(SDK_KEY);
        server.start();
        return server;
    }

    static void close(GetIdStandInServer server) throws Exception {
        // The SDK is closed before the server stops. The null check lets close run even when
        // server() failed in setup.
        GetIDSDK.Companion.close();
        if (server != null) server.stop();
    }
}
