/*
 * Runs two sets of queries and returns their results together through a single callback.
 */
package app.security;

import java.util.Map;

/**
 * Runs the handset and gateway queries of a context request and hands back both result maps.
 */
public interface SyncScheduler {
    /**
     * The query maps are keyed by query name, each with its options; now is the time-out in seconds.
     */
    void process(Map<String, Map<String, String>> handsetQueries, Map<String, Map<String, String>> sgQueries, long now, SyncCallback callback);

    /**
     * Both result maps arrive in one call, handset results first, then gateway results.
     */
    interface SyncCallback {
        void onSyncComplete(Map<String, ResultEntry.ResultBuilder> handsetResults, Map<String, ResultEntry.ResultBuilder> sgResults);
    }
}
