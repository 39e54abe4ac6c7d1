/*
 * A shared mutable holder. checks keeps insertion order, and checkFactory and counter are public
 * and may be null until set. The inner Listener reads the state's callback on every call, so
 * setCallback also redirects listeners that are already registered.
 */
package app.security;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The device checks of the SDK by name, the factory that runs them, and the counter for the
 * requests made. A run's results go through a Listener to the callback set here.
 */
public final class RequestState {
    public CheckFactory checkFactory;
    public final Map<String, SecurityCheck> checks = new LinkedHashMap<>();
    public AtomicInteger counter;
    /**
     * Volatile, so a callback set on one thread is seen by a run that completes on another.
     */
    private volatile CheckFactory.Listener callback;

    /**
     * The callback told of each completed run; null tells no one.
     */
    public void setCallback(CheckFactory.Listener callback) {
        this.callback = callback;
    }

    /**
     * Registered on the check factory: hands each completed run to the state's callback, then to
     * the listener it was built with. Either may be null.
     */
    public final class Listener implements CheckFactory.Listener {
        private final CheckFactory.Listener next;

        public Listener(CheckFactory.Listener next) {
            this.next = next;
        }

        @Override
        public void onChecksComplete(Map<String, SecurityCheck> results) {
            // Read once, so a concurrent setCallback cannot switch it between the null check and
            // the call.
            CheckFactory.Listener current = callback;
            if (current != null) {
                current.onChecksComplete(results);
            }
            // The state's callback always hears a run before the wrapped listener does.
            if (next != null) {
                next.onChecksComplete(results);
            }
        }
    }
}
