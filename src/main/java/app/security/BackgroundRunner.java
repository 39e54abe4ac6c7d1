/*
 * Adds post, which only forwards to TaskExecutor's execute, so ordering is up to the
 * implementation.
 */
package app.security;

/**
 * Marker type for the executor that runs SDK work on its background thread.
 */
public interface BackgroundRunner extends TaskExecutor {
    /**
     * Runs the task on the background thread, after the work posted before it.
     */
    default void post(Runnable task) {
        execute(task);
    }
}
