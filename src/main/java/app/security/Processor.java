package app.security;

/**
 * One operation of an OperationQueue. Operations with the same operation id run one after the
 * other; execute gives what the queue sends for the operation. While it waits for its answer, its
 * expiry task times it out after the queue's response timeout, and then its expiry handler runs.
 */
abstract class Processor {
    private static final java.util.Timer expiryTimer = new java.util.Timer("OperationExpiry", true);
    ExpireTask timer;
    Runnable expiry;

    abstract Object getOperationId();

    abstract boolean isFinished();

    abstract Object execute();

    final void setExpiry(ExpireTask task) {
        this.timer = task;
        expiryTimer.schedule(task, task.owner.responseTimeoutMs);
    }
}
