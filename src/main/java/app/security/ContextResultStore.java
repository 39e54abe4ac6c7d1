/*
 * Turns the gateway's named queries into requests to run: createRequests makes one
 * RemoteEventSender per key of the queries map, in the map's iteration order, so each query goes
 * back under its own name and nothing is answered locally.
 */
package app.security;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * The gateway's queries: none is answered on the handset, so each is reported back at once under
 * its own name.
 */
final class ContextResultStore extends ResultSource {
    private final Map<String, Map<String, String>> queries;

    ContextResultStore(Map<String, Map<String, String>> queries, Context context) {
        this.queries = queries;
    }

    @Override
    Collection<TimedCallback> createRequests() {
        Collection<TimedCallback> requests = new ArrayList<>();
        for (String name : queries.keySet()) {
            requests.add(new RemoteEventSender(name));
        }
        return requests;
    }
}
