// Stand-in for Onfido's identity capture SDK (com.onfido.android.sdk.capture), which no package
// registry here serves. Only the members OnfidoActivity calls are here.
package com.onfido.android.sdk.capture;

import android.content.Context;

import com.onfido.android.sdk.capture.ui.options.FlowStep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class OnfidoConfig {
    public final String sdkToken;
    public final List<FlowStep> flow;
    public final List<DocumentType> allowedDocumentTypes;

    private OnfidoConfig(Builder builder) {
        sdkToken = builder.sdkToken;
        flow = builder.flow;
        allowedDocumentTypes = builder.allowedDocumentTypes;
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private String sdkToken;
        private List<FlowStep> flow = new ArrayList<>();
        private List<DocumentType> allowedDocumentTypes = new ArrayList<>();

        public Builder withSDKToken(String sdkToken) {
            this.sdkToken = sdkToken;
            return this;
        }

        public Builder withAllowedDocumentTypes(List<DocumentType> documentTypes) {
            allowedDocumentTypes = new ArrayList<>(documentTypes);
            return this;
        }

        public Builder withCustomFlow(FlowStep[] steps) {
            flow = new ArrayList<>(Arrays.asList(steps));
            return this;
        }

        public OnfidoConfig build() {
            return new OnfidoConfig(this);
        }
    }
}
