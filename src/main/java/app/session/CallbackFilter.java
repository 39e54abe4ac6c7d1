/*
 * Has one hook, onPending, which receives the Service the notice is about.
 */
package app.session;

import app.sdk.Service;

/**
 * Waits for a service whose OTP parameters are being brought up to date, and is told when the
 * connection has gone through its steps without them.
 */
public interface CallbackFilter {
    void onPending(Service service);
}
