/*
 * Steps link forward through next. then() and when() walk from the head to the current tail on
 * every call and return the head, so calls can be chained. Data moves on only through
 * proceed(result), which stores it in the next step's payload; proceed() leaves that payload as it
 * was. A waiting step leaves run() and later calls proceed itself when its answer or link arrives.
 * Only fail() sets stopped, and it passes down to every later step, so none of them performs
 * afterwards.
 */
package app.security;

import app.sdk.ErrorCode;

/**
 * One step of the chains AdapterConfig builds: then() appends a step at the end of the chain,
 * when() gates the last step appended. run() goes along the chain from this step: a step whose gate
 * is not ready is skipped, the others perform in turn. A failed step hands its error down the chain,
 * so the task at its end reports it; a failed step stops the chain.
 */
public abstract class SyncStep {
    SyncStep next;
    /**
     * Checked each time run() reaches this step; null means the step always performs.
     */
    private ReadyCheck gate;
    /**
     * What the step before this one handed on, or null.
     */
    Object payload;
    /**
     * volatile, so a stop set by fail() on one thread is seen by run() and proceed() on another.
     */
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
        // Appends after the current tail, so a.then(b).then(c) gives a, b, c, and a is returned.
        last().next = step;
        return this;
    }

    final SyncStep when(ReadyCheck check) {
        // Gates whichever step is the tail at call time: a.then(b).when(g) gates b, not a.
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
        // A step whose gate is not ready still falls through to proceed(), so the chain passes it
        // by instead of stopping.
        if (gate == null || gate.isReady()) {
            perform();
            // A step that sent a request goes on when its answer comes (proceed), which may have
            // come already.
            if (isWaiting()) {
                return;
            }
        }
        proceed();
    }

    /**
     * True once the step has sent a request, or waits for the link: from then on the answer, not
     * run(), moves the chain on.
     */
    boolean isWaiting() {
        return false;
    }

    /**
     * Goes on along the chain after this step, handing it result.
     */
    final void proceed(Object result) {
        if (!stopped && next != null) {
            // next.run() runs inside this call, so a chain with no waiting step completes within
            // one run() and the stack grows with its length.
            next.payload = result;
            next.run();
        }
    }

    final void proceed() {
        if (!stopped && next != null) {
            next.run();
        }
    }

    void fail(ErrorCode code) {
        // Recurses down the chain, so every later step is stopped and gets the code; a chain of n
        // steps nests n calls.
        stopped = true;
        if (next != null) {
            next.fail(code);
        }
    }

    /**
     * The flush of a link cancels the steps that started it (SocketStarter): their start is done, so
     * the chain goes on from them. The flush may come while such a step is still in perform, and
     * stopping the step then would end its chain.
     */
    void cancel() {
    }
}
