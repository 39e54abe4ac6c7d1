/*
 * Answers a callback request at once. It builds a DEFAULT event for the stored endpoint and passes
 * the listener that endpoint, a new empty map and the event, all on the caller's thread before
 * returning.
 */
package app.security;

import java.util.HashMap;
import java.util.Map;

public final class RemoteEventSender implements TimedCallback {
    public RemoteEventSender(String endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public final void scheduleCallback(final long delay, final TimedCallback.ResultListener listener) {
        final ResultStatus event = EventBus.create(EventBus.EventKind.DEFAULT, this.endpoint);
        final Map map = new HashMap();
        listener.onResult(this.endpoint, map, event);
    }

    private final String endpoint;

}
