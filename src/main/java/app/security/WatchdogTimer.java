/*
 * Passes 15000 and a name ending in the creation time in milliseconds to RepeatingWorker, and runs
 * the given Task on every doWork call.
 */
package app.security;

public final class WatchdogTimer extends RepeatingWorker {
    private final Task target;

    WatchdogTimer(Task target) {

        super(15000L, "TransaktWatchdog-" + System.currentTimeMillis());
        this.target = target;
    }

    @Override
    public void doWork() {
        target.run();
    }
}
