/*
 * Subclasses supply the requests; results are stored in a ConcurrentHashMap, so puts from several
 * threads need no outside locking.
 */
package app.security;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One set of context queries: the requests that answer them and the results received so far, by
 * query name. Results may arrive on several threads.
 */
abstract class ResultSource {
    private final Map<String, ResultEntry.ResultBuilder> results = new ConcurrentHashMap<>();

    abstract Collection<TimedCallback> createRequests();

    final void putResult(String name, ResultEntry.ResultBuilder result) {
        // A second result under the same name replaces the first.
        results.put(name, result);
    }

    final Map<String, ResultEntry.ResultBuilder> getResults() {
        // This is the live map and not a copy, so later results show up in it.
        return results;
    }
}
