/*
 * A timer task that, when it fires, removes the owner's operations for one id, then cancels each
 * one's timer and runs its expiry action.
 */
package app.security;

import java.util.TimerTask;

final class ExpireTask extends TimerTask {

    final OperationQueue owner;
    final Object operationId;

    ExpireTask(OperationQueue owner, Object operationId) {
        super();
        this.owner = owner;
        this.operationId = operationId;
    }

    @Override
    public final void run() {
        for ( Processor operation: this.owner.removeOperations(this.operationId) ) {
            operation.timer.cancel();
            operation.expiry.run();
        }
    }
}
