/*
 * Adapts an Android Handler to TaskRunner, so queued work runs on that handler's looper thread.
 */
package app.security;

import android.os.Handler;

/**
 * Runs callback notifiers later on the thread of the given Handler's looper, never inline.
 */
public final class HandlerExecutor implements TaskRunner {
    private final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable runnable) {
        // post returns false when the looper is quitting, and the runnable is then dropped.
        this.handler.post(runnable);
    }
}
