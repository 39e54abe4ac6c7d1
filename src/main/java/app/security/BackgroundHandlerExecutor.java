/*
 * Turns a Handler into a BackgroundRunner. Each execute call queues the task with Handler.post, so
 * tasks run one at a time on the looper's thread, in the order they were posted.
 */
package app.security;

import android.os.Handler;

/**
 * Runs tasks later on the thread of the given Handler's looper, never inline.
 */
public final class BackgroundHandlerExecutor implements BackgroundRunner {
    private final Handler handler;
    private static int stepA;
    private static int stepB = 1;

    public BackgroundHandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable runnable) {
        int i = stepB + 53;
        stepA = i % 128;
        // The boolean result of post is not checked, so a task posted to a looper that has quit is
        // dropped without notice.
        this.handler.post(runnable);
        int i2 = stepB + 63;
        stepA = i2 % 128;
    }
}
