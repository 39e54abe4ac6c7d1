// Stand-in for Onfido's identity capture SDK (com.onfido.android.sdk.capture), which no package
// registry here serves. Only the members OnfidoActivity calls are here.
package com.onfido.android.sdk.capture.ui.options.stepbuilder;

import com.onfido.android.sdk.capture.DocumentType;
import com.onfido.android.sdk.capture.ui.options.FlowStep;

public final class DocumentCaptureStepBuilder {
    private final DocumentType documentType;

    private DocumentCaptureStepBuilder(DocumentType documentType) {
        this.documentType = documentType;
    }

    public static DocumentCaptureStepBuilder forNationalIdentity() {
        return new DocumentCaptureStepBuilder(DocumentType.NATIONAL_IDENTITY_CARD);
    }

    public static DocumentCaptureStepBuilder forDrivingLicence() {
        return new DocumentCaptureStepBuilder(DocumentType.DRIVING_LICENCE);
    }

    public static DocumentCaptureStepBuilder forPassport() {
        return new DocumentCaptureStepBuilder(DocumentType.PASSPORT);
    }

    public FlowStep build() {
        return new FlowStep("CAPTURE_DOCUMENT", documentType);
    }
}
