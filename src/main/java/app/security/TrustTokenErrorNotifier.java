/*
 * Runnable that reports one ErrorCode to the owning TrustTokenTask's callback, with a new
 * TrustTokenServiceImpl built from the task's context. The log line is written only after onError
 * returns, so a callback that throws leaves it unwritten.
 */
package app.security;

import android.util.Log;
import app.sdk.ErrorCode;

/**
 * Delivers a failure to the owner's callback, then logs the error code at level 3.
 */
final class TrustTokenErrorNotifier implements Runnable {

    final TrustTokenTask owner;
    final ErrorCode code;

    TrustTokenErrorNotifier(TrustTokenTask owner, ErrorCode code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final void run() {
        this.owner.callback.onError(new TrustTokenServiceImpl(this.owner.context), this.code);
        String details = this.code.toString();
        SdkLog.log(Log.DEBUG, SdkLog.format(new String[]{"getTrustToken", "onError"}) + " - " + details);
    }
}
