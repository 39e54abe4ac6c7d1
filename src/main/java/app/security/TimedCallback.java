/*
 * Starts one query with a timeout and a ResultListener, which receives the query's name, its
 * attributes as a string map and a ResultStatus.
 */
package app.security;

import java.util.Map;

/**
 * One query of a context request. It answers through the listener once, within the time given.
 */
public interface TimedCallback {
    void scheduleCallback(long timeout, ResultListener listener);

    interface ResultListener {
        void onResult(String name, Map<String, String> attributes, ResultStatus status);
    }
}
