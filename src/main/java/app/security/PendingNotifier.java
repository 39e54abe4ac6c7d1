/*
 * Posts a SessionHandler.CallbackTask for the session's callback filter to the handler's executor,
 * and does nothing when no filter is set.
 */
package app.security;

import app.session.CallbackFilter;

final class PendingNotifier extends SyncStep {
    final AdapterConfig owner;

    PendingNotifier(AdapterConfig adapter) {
        owner = adapter;
    }

    @Override
    final void perform() {
        SessionHandler handler = owner.engine.sessionHandler;
        CallbackFilter filter = handler.callbacks.filters;
        if (filter != null) {
            handler.executor.execute(new SessionHandler.CallbackTask(handler, filter));
        }
    }
}
