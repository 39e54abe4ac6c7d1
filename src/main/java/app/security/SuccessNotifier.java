/*
 * Runnable that passes the callback to the listener's onSuccess with a fresh TrustTokenServiceImpl
 * built from the session context, then traces getSecureData and onSuccess.
 */
package app.security;

import app.sdk.Callback;

public final class SuccessNotifier implements Runnable {

    final SecureDataSession session;
    final Callback callback;

    public SuccessNotifier(SecureDataSession session, Callback callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public final void run() {
        session.listener.onSuccess(new TrustTokenServiceImpl(session.context), callback);
        SdkLog.trace("getSecureData", "onSuccess");
    }

}
