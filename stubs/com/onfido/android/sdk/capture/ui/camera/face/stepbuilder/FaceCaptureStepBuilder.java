// Stand-in for Onfido's identity capture SDK (com.onfido.android.sdk.capture), which no package
// registry here serves. Only the members OnfidoActivity calls are here.
package com.onfido.android.sdk.capture.ui.camera.face.stepbuilder;

import com.onfido.android.sdk.capture.ui.options.FlowStep;

public final class FaceCaptureStepBuilder {
    private final String name;

    private FaceCaptureStepBuilder(String name) {
        this.name = name;
    }

    public static FaceCaptureStepBuilder forPhoto() {
        return new FaceCaptureStepBuilder("CAPTURE_FACE_PHOTO");
    }

    public static FaceCaptureStepBuilder forVideo() {
        return new FaceCaptureStepBuilder("CAPTURE_FACE_VIDEO");
    }

    public FlowStep build() {
        return new FlowStep(name, null);
    }
}
