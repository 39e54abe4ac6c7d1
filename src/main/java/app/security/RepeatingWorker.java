package app.security;

/**
 * Runs doWork on its own thread about every iterate_delay milliseconds until stopped.
 */
public abstract class RepeatingWorker implements Runnable {
    private long iterate_delay;
    /**
     * run says whether the loop continues. control cleared means skip the current wait without
     * working: with run still set the loop waits again from the start (a watchdog's reset), with
     * run cleared it exits.
     */
    private RunFlag run = new RunFlag();
    private RunFlag control = new RunFlag();
    private Object run_lock = new Object();
    private Thread worker = null;
    private String name_thread = null;

    private RepeatingWorker(long iterate_delay) {
        this.iterate_delay = iterate_delay;
        this.run.clear();
        this.control.set();
    }

    public RepeatingWorker(long iterate_delay, String name_thread) {
        this(iterate_delay);
        this.name_thread = name_thread;
    }

    private synchronized void stopAndJoin() throws InterruptedException {
        if (this.worker != null) {
            if (this.run.isSet()) {
                this.run.clear();
                this.control.clear();
                synchronized (this.run_lock) {
                    this.run_lock.notify();
                }
                // Skips the join when stop is called from doWork itself, which would otherwise
                // wait on its own thread forever.
                if (!Thread.currentThread().equals(this.worker)) {
                    this.worker.join();
                }
            }
        }
    }

    private synchronized void stopWorker() throws InterruptedException {
        stopAndJoin();
    }

    /**
     * Stops and joins any existing worker first, so only one thread runs at a time.
     */
    public final synchronized void start() throws InterruptedException {
        stopWorker();
        if (!this.run.isSet()) {
            this.run.set();
            this.control.set();
            this.worker = this.name_thread != null ? new Thread(this, this.name_thread) : new Thread(this);
            if (this.worker == null) {
                throw new IllegalThreadStateException("Could not create internal thread.");
            }
            this.worker.start();
        }
    }

    public final synchronized void stop() throws InterruptedException {
        stopWorker();
    }

    /**
     * Cuts the current wait short without working. The loop then resets control and waits again.
     */
    public final synchronized void wakeUp() {
        this.control.clear();
        synchronized (this.run_lock) {
            this.run_lock.notify();
        }
    }

    protected abstract void doWork();

    @Override // java.lang.Runnable
    public void run() {
        while (this.run.isSet()) {
            synchronized (this.run_lock) {
                try {
                    long sleep_start = System.currentTimeMillis();
                    long current_sleep = this.iterate_delay;
                    while (this.control.isSet() && current_sleep > 0) {
                        this.run_lock.wait(current_sleep);
                        // The remaining time is recomputed after each wake, so spurious or early
                        // notifies don't shorten the full delay.
                        current_sleep = (this.iterate_delay + sleep_start) - System.currentTimeMillis();
                    }
                } catch (Exception e2) {
                    // Interrupted or woken early; fall through to the flag check
                }
            }
            if (this.control.isSet()) {
                doWork();
            }
            // Re-arms control so the next pass waits again.
            this.control.set();
        }
    }
}
