/*
 * Assembles the SDK's device checks and runs a set of them with a completion count. primaryCheck
 * and secondaryCheck each bundle DeviceCheck tasks under a fixed name. runChecks starts every
 * check on the given executor and hands each one the same finish callback. That callback counts
 * down, and the last check to finish tells every registered Listener. Listeners are added through
 * addListener, which can be called at any time.
 */
package app.security;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds the SDK's device checks and runs a set of them, telling its listeners when all have
 * finished.
 */
public final class CheckFactory {

    public interface Listener {
        /**
         * Called once per run, after every check has finished, with the checks by name.
         */
        void onChecksComplete(Map<String, SecurityCheck> checks);
    }

    /**
     * A copy-on-write list means notifyListeners walks a fixed copy, so adding a listener during a
     * run or from inside a callback never throws ConcurrentModificationException; a listener added
     * that way is told from the next run.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private CheckFactory() {
    }

    /**
     * The context may be null; the checks carry their own context, so the factory keeps none.
     */
    public static CheckFactory create(Context context) {
        return new CheckFactory();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * The "root" check: signs that the app is debugged or its process is hooked.
     */
    public static SecurityCheck primaryCheck(Context context) {
        // The three tasks are added in this order and handed to SecurityCheck as one collection
        // under the single name "root".
        Collection<DeviceCheck> tasks = new ArrayList<>();
        tasks.add(new DebugDetector(context));
        tasks.add(new DebugFileCheck());
        tasks.add(new StackHookDetector());
        return new SecurityCheck(tasks, "root");
    }

    /**
     * The "blacklist_apps" check: harmful apps that SafetyNet finds installed.
     */
    public static SecurityCheck secondaryCheck(Context context) {
        Collection<DeviceCheck> tasks = new ArrayList<>();
        tasks.add(new HarmfulAppsCheck(context));
        return new SecurityCheck(tasks, "blacklist_apps");
    }

    /**
     * Runs every check on the executor. The listeners are told once the last check has finished;
     * a check that never finishes keeps them from being told.
     */
    void runChecks(Map<String, SecurityCheck> checks, TaskExecutor executor) {
        // The caller's map is copied, so a later change to it cannot alter the set being run or
        // the count. LinkedHashMap keeps the caller's iteration order, and the listeners get this
        // same read-only copy.
        final Map<String, SecurityCheck> snapshot = Collections.unmodifiableMap(new LinkedHashMap<>(checks));
        // With no checks nothing would ever call finished, so the listeners are told at once, with
        // an empty map.
        if (snapshot.isEmpty()) {
            notifyListeners(snapshot);
            return;
        }
        // For example, with two checks pending starts at 2: the first finish brings it to 1, and
        // the second brings it to 0 and notifies once. The notification runs on whatever thread
        // the last check finished on.
        final AtomicInteger pending = new AtomicInteger(snapshot.size());
        Runnable finished = new Runnable() {
            @Override
            public void run() {
                if (pending.decrementAndGet() == 0) {
                    notifyListeners(snapshot);
                }
            }
        };
        for (SecurityCheck check : snapshot.values()) {
            check.run(executor, finished);
        }
    }

    private void notifyListeners(Map<String, SecurityCheck> checks) {
        for (Listener listener : listeners) {
            listener.onChecksComplete(checks);
        }
    }
}
