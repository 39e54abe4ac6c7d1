package app.security;

import app.sdk.ErrorCode;

/**
 * One step of the chains AdapterConfig builds: then() appends a step at the end of the chain,
 * when() gates the last step appended. run() goes along the chain from this step: a step whose gate
 * is not ready is skipped, the others perform in turn. A failed step hands its error down the chain,
 * so the task at its end reports it; a failed or cancelled step stops the chain.
 */
public abstract class SyncStep {
    SyncStep next;
    private ReadyCheck gate;
    /**
     * What the step before this one handed on, or null.
     */
    Object payload;
    private volatile boolean stopped;

    abstract void perform();

    final void setNext(SyncStep step) {
        next = step;
    }

    private SyncStep last() {
        SyncStep step = this;
        while (step.next != null) {
            step = step.next;
        }
        return step;
    }

    final SyncStep then(SyncStep step) {
        last().next = step;
        return this;
    }

    final SyncStep when(ReadyCheck check) {
        last().gate = check;
        return this;
    }

    final SyncStep build() {
        return this;
    }

    void run() {
        if (stopped) {
            return;
        }
        if (gate == null || gate.isReady()) {
            perform();
        }
        if (!stopped && next != null) {
            next.run();
        }
    }

    void fail(ErrorCode code) {
        stopped = true;
        if (next != null) {
            next.fail(code);
        }
    }

    void cancel() {
        stopped = true;
    }
}
