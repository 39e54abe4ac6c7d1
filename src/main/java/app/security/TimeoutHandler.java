/*
 * Holds one request step and, when run, reads awaitsAnswer at that moment. Whether the step fails
 * therefore depends on its state at run time, not on when the handler was made.
 */
package app.security;

import app.sdk.ErrorCode;

/**
 * Expiry of a request step whose answer did not come in time: fails it with OPERATION_TIMED_OUT
 * unless it has ended already.
 */
final class TimeoutHandler implements Runnable {
    private final RequestBase step;

    TimeoutHandler(RequestBase step) {
        this.step = step;
    }

    @Override
    public void run() {
        if (step.awaitsAnswer()) {
            step.fail(ErrorCode.OPERATION_TIMED_OUT);
        }
    }
}
