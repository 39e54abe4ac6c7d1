// Stand-in for Onfido's identity capture SDK (com.onfido.android.sdk.capture), which no package
// registry here serves. Only the members OnfidoActivity calls are here.
package com.onfido.android.sdk.capture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.onfido.android.sdk.capture.ui.CaptureActivity;

public final class OnfidoFactory {
    private final Context context;

    private OnfidoFactory(Context context) {
        this.context = context;
    }

    public static OnfidoFactory create(Context context) {
        return new OnfidoFactory(context);
    }

    public Onfido getClient() {
        return new Onfido() {
            @Override
            public void startActivityForResult(Activity activity, int requestCode, OnfidoConfig config) {
                activity.startActivityForResult(CaptureActivity.intent(activity, config), requestCode);
            }

            @Override
            public void handleActivityResult(int resultCode, Intent data, OnfidoResultListener listener) {
                // Only the result code counts here and data is ignored, whereas Onfido also reads
                // captures, exit codes and errors from data.
                if (resultCode == Activity.RESULT_OK) {
                    listener.userCompleted();
                } else {
                    listener.userExited();
                }
            }
        };
    }
}
