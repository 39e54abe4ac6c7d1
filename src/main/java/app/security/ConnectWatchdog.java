/*
 * Arms a one-shot timeout for a connect attempt on one timer thread shared by all watchdogs. open
 * schedules onLost after timeoutMs, and close cancels it. Both are synchronized on the watchdog,
 * so a close racing an open sees a settled pending field.
 */
package app.security;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Watches one connect attempt of a ConnectionWorker: open starts the watch and close ends it. An
 * attempt still open when the timeout has passed is reported lost, so the worker drops the
 * half-open link and the attempt fails instead of hanging.
 */
final class ConnectWatchdog {
    /**
     * The Timer is a daemon, so its thread never keeps the process alive. Every watchdog's
     * callback runs on this one thread, so a slow onLost delays the timeouts of the others.
     */
    private static final Timer timer = new Timer("ConnectWatchdog", true);
    private final ConnectionCallback callback;
    private final long timeoutMs;
    private TimerTask pending;

    ConnectWatchdog(ConnectionCallback callback, long timeoutMs) {
        this.callback = callback;
        this.timeoutMs = timeoutMs;
    }

    final synchronized void open() {
        // Cancels any earlier watch first, so at most one timeout is pending per watchdog; calling
        // open twice restarts the clock. A negative timeoutMs makes Timer.schedule throw
        // IllegalArgumentException.
        close();
        pending = new TimerTask() {
            @Override
            public void run() {
                callback.onLost();
            }
        };
        timer.schedule(pending, timeoutMs);
    }

    final synchronized void close() {
        // Calling close twice, or after the task has fired, does nothing harmful: cancelling a
        // task that has already run simply has no effect.
        if (pending != null) {
            pending.cancel();
            pending = null;
        }
    }
}
