/*
 * Runnable that reports an error code to the session's status listener, passing a fresh
 * TrustTokenServiceImpl built from the session context. It then logs the error at debug level,
 * tagged with getSecureData and onError.
 */
package app.security;

import android.util.Log;
import app.sdk.ErrorCode;

public final class ErrorNotifier implements Runnable {

    final SecureDataSession session;
    final ErrorCode errorCode;

    public ErrorNotifier(SecureDataSession session, ErrorCode errorCode) {
        this.session = session;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        session.listener.onError(new TrustTokenServiceImpl(session.context), errorCode);
        String error = errorCode.toString();
        String[] names = {"getSecureData", "onError"};
        SdkLog.log(Log.DEBUG, SdkLog.format(names) + " - " + error);
    }

}
