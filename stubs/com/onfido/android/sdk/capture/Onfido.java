// Stand-in for Onfido's identity capture SDK (com.onfido.android.sdk.capture), which no package
// registry here serves. Only the members OnfidoActivity calls are here. The client starts the capture screen
// (CaptureActivity) for a result and turns that result into a call on the caller's listener:
// RESULT_OK means the user finished every step, anything else that the user left the flow.
package com.onfido.android.sdk.capture;

import android.app.Activity;
import android.content.Intent;

public interface Onfido {
    void startActivityForResult(Activity activity, int requestCode, OnfidoConfig config);

    void handleActivityResult(int resultCode, Intent data, OnfidoResultListener listener);

    /**
     * Onfido's listener also has onError and passes captures and an exit code; these methods take
     * none.
     */
    interface OnfidoResultListener {
        /** The user went through every step of the flow. */
        void userCompleted();

        /** The user left the flow before its end. */
        void userExited();
    }
}
