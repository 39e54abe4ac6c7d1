/*
 * Base of the operations an OperationQueue runs. Handler adapts a request step by forwarding the
 * id, the finish check, execute and complete to it. setExpiry stores the expiry task and schedules
 * it on a single timer shared by all processors.
 */
package app.security;

/**
 * One operation of an OperationQueue. Operations with the same operation id run one after the
 * other; execute gives what the queue sends for the operation. While it waits for its answer, its
 * expiry task times it out after the queue's response timeout, and then its expiry handler runs.
 */
abstract class Processor {
    /**
     * A single daemon timer thread serves every operation in the process and does not keep the JVM
     * alive.
     */
    private static final java.util.Timer expiryTimer = new java.util.Timer("OperationExpiry", true);
    ExpireTask timer;
    Runnable expiry;

    abstract Object getOperationId();

    abstract boolean isFinished();

    abstract Object execute();

    /**
     * Runs when the operation's answer has come; an operation of a request step hands it back to
     * the step (Handler).
     */
    void complete() {
    }

    final void setExpiry(ExpireTask task) {
        this.timer = task;
        // The delay is read from the task's owner at the moment of scheduling. A TimerTask can be
        // scheduled only once; scheduling the same task again throws IllegalStateException.
        expiryTimer.schedule(task, task.owner.responseTimeoutMs);
    }

    /**
     * The operation of a request step: its id, whether it completes with the others of its id and
     * the message it sends are the step's; its expiry and completion go back to the step.
     */
    static final class Handler extends Processor {
        final RequestBase step;

        Handler(final RequestBase step) {
            this.step = step;
            this.expiry = new Runnable() {
                @Override
                public void run() {
                    // step.expiry is read when the timer fires, not when the Handler is built, so
                    // the step can set or replace it later.
                    step.expiry.run();
                }
            };
        }

        @Override
        Object getOperationId() {
            return step.getOperationId();
        }

        @Override
        boolean isFinished() {
            return step.isFinished();
        }

        @Override
        Object execute() {
            return step.execute();
        }

        @Override
        void complete() {
            step.complete();
        }
    }
}
