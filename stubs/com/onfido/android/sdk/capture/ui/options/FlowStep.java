// Stand-in for Onfido's identity capture SDK (com.onfido.android.sdk.capture), which no package
// registry here serves. Only the members OnfidoActivity calls are here. A step is named by what
// it captures; a document step may be limited to one document type.
package com.onfido.android.sdk.capture.ui.options;

import com.onfido.android.sdk.capture.DocumentType;

public class FlowStep {
    public static final FlowStep WELCOME = new FlowStep("WELCOME", null);
    public static final FlowStep CAPTURE_DOCUMENT = new FlowStep("CAPTURE_DOCUMENT", null);

    public final String name;
    public final DocumentType documentType;

    public FlowStep(String name, DocumentType documentType) {
        this.name = name;
        this.documentType = documentType;
    }

    @Override
    public String toString() {
        return documentType == null ? name : name + " " + documentType;
    }
}
