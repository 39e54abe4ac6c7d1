// Stand-in for the device camera behind cameraview's CameraView, which Robolectric does not have:
// it hands a picture (JPEG bytes) or a recorded video file to the CameraListeners registered on a
// CameraView, as the camera engine does when a capture finishes. A test or example calls it.
package com.otaliastudios.cameraview;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;

import java.io.File;

public final class StandInCamera {
    private StandInCamera() { }

    /** Delivers a JPEG of width x height to every listener of view (onPictureTaken). */
    public static void takePicture(CameraView view, byte[] jpeg, int width, int height) {
        PictureResult.Stub stub = new PictureResult.Stub();
        stub.data = jpeg;
        stub.size = new Size(width, height);
        stub.format = PictureFormat.JPEG;
        stub.facing = view.getFacing();
        PictureResult result = new PictureResult(stub);
        // Listeners run at once on the calling thread, whereas CameraView's own callbacks post
        // onPictureTaken and onVideoTaken to its main-thread handler.
        for (CameraListener listener : view.mListeners) {
            listener.onPictureTaken(result);
        }
    }

    /** Delivers a recorded video file to every listener of view (onVideoTaken). */
    public static void takeVideo(CameraView view, File file) {
        VideoResult.Stub stub = new VideoResult.Stub();
        stub.file = file;
        stub.facing = view.getFacing() == null ? Facing.FRONT : view.getFacing();
        VideoResult result = new VideoResult(stub);
        for (CameraListener listener : view.mListeners) {
            listener.onVideoTaken(result);
        }
    }
}
