/*
 * Groups the adapter configuration, status callback and task runner for one secure-data request.
 * ErrorNotifier and SuccessNotifier read the context and listener from it.
 */
package app.security;

import app.callback.StatusCallback;

public final class SecureDataSession {

    final AdapterConfig context;
    public final TaskRunner handler;
    final StatusCallback listener;

    public SecureDataSession(AdapterConfig context, StatusCallback listener,
                             TaskRunner handler) {
        this.context = context;
        this.listener = listener;
        this.handler = handler;
    }

}
