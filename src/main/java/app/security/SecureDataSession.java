package app.security;

import app.client.SessionListener;

/**
 * Groups the context, listener and task runner used by the error and success notifiers.
 */
public final class SecureDataSession {

    final AdapterConfig context;
    public final TaskRunner handler;
    final SessionListener listener;

    public SecureDataSession(AdapterConfig context, SessionListener listener,
                             TaskRunner handler) {
        this.context = context;
        this.listener = listener;
        this.handler = handler;
    }

}
