/*
 * perform checks the isReady and hasResult hooks, marks the step as waiting and queues its
 * processor. The answer later arrives through complete or complete(result), and fail may come at
 * any point. complete moves the chain only while waiting is set, so an answer that follows another
 * answer, or follows fail, is ignored.
 */
package app.security;

import app.sdk.ErrorCode;

/**
 * A step of the connection's chains that sends one request to the server and goes on along the
 * chain when its answer has come. Its processor is the operation the queue runs for it: execute()
 * gives the message vector to send, getOperationId() the id its answer is matched by. A step that
 * cannot build its message fails with UNSUPPORTED_VERSION; one whose answer does not come in the
 * queue's response time fails with OPERATION_TIMED_OUT (expiry).
 */
abstract class RequestBase extends SyncStep {
    final ConnectionManager manager;
    Processor processor;
    Runnable expiry;
    /**
     * Written by perform, complete and fail, and volatile so each sees the others' writes across
     * threads.
     */
    private volatile boolean waiting;

    RequestBase(ConnectionManager manager) {
        this.manager = manager;
        this.processor = new Processor.Handler(this);
        this.expiry = new TimeoutHandler(this);
    }

    abstract Object getOperationId();

    abstract Object execute();

    /**
     * True when the operation completes together with the others queued under its id.
     */
    boolean isFinished() {
        return false;
    }

    boolean isReady() {
        return true;
    }

    boolean hasResult() {
        return true;
    }

    /**
     * The queue the request goes out on: the manager's connection.
     */
    OperationQueue queue() {
        return manager.server;
    }

    @Override
    void perform() {
        // Both hooks return true unless a subclass overrides them; if either is false, the step
        // fails before anything is queued.
        if (!isReady() || !hasResult()) {
            fail(ErrorCode.UNSUPPORTED_VERSION);
            return;
        }
        // Set before queueing because the answer can arrive before indexOfItem returns. If it were
        // set afterwards, an early complete would find waiting false and be dropped.
        waiting = true;
        queue().indexOfItem(processor);
    }

    /**
     * A request step moves its chain on itself, when its answer comes or when it fails (which may be
     * before perform returns): run() never does.
     */
    @Override
    final boolean isWaiting() {
        return true;
    }

    /**
     * True while the answer has not come and the step has not failed.
     */
    final boolean awaitsAnswer() {
        return waiting;
    }

    /**
     * The answer has come: the chain goes on.
     */
    void complete() {
        // Clearing the flag before proceed means a second answer for the same perform does
        // nothing.
        if (waiting) {
            waiting = false;
            proceed();
        }
    }

    /**
     * The answer has come with a result: the chain goes on, handing it to the next step.
     */
    void complete(Object result) {
        if (waiting) {
            waiting = false;
            proceed(result);
        }
    }

    @Override
    void fail(ErrorCode code) {
        waiting = false;
        super.fail(code);
    }
}
