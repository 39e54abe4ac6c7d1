/*
 * Abstraction for running a Runnable, where the implementation decides how and when it runs.
 */
package app.security;

public interface TaskExecutor {

    public void execute(Runnable task);

}
