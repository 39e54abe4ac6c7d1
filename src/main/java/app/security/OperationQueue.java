/*
 * Keeps a FIFO queue of pending operations for each operation id and decides whether a new
 * operation runs at once or waits behind others with the same id. indexOfItem attaches an
 * ExpireTask, enqueues the operation, then executes and dispatches it unless it must wait.
 * removeOperations serves both ExpireTask and cancelOperations. It takes either the head alone or
 * the whole queue, depending on the head's isFinished flag. All access goes through synchronized
 * methods on top of a synchronized map.
 */
package app.security;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class OperationQueue extends QueueBase implements Indexer  {

    OperationQueue(QueueBase parent, String svcHost, QueueOptions options, SecureStore svcPost, CertificateStore cache, CertificateClient messageStore) {
        super(parent, svcHost, options, svcPost, cache, messageStore);
    }

    private synchronized boolean enqueue(Processor operation) {
        Object operationId = operation.getOperationId();
        if (operationId == null) {
            throw new IllegalArgumentException("operationId is null");
        }
        LinkedList<Processor> queue = this.pendingOperations.get(operationId);
        if (queue == null) {
            queue = new LinkedList();
            this.pendingOperations.put(operationId, queue);
        }
        queue.offer(operation);
        // True when another operation with the same id was already waiting, so this one is not
        // alone in its queue.
        return queue.size() > 1;
    }

    @Override
    public final synchronized int indexOfItem(Processor operation) {
        Object operationId = operation.getOperationId();
        // The ExpireTask is attached before enqueuing, so it can later remove this id's queue and
        // run each removed operation's expiry.
        operation.setExpiry( new ExpireTask(this, operationId) );

        boolean queuedBehind = this.enqueue(operation);
        if (queuedBehind) {
            // A queued operation that completes with the others of its id (isFinished) waits and
            // returns 0; any other is sent at once, and the answers take the queue's head in order.
            boolean sendsAtOnce = operation.isFinished() == false;
            if (! sendsAtOnce ) {
                return 0;
            }
        }
        Object result = operation.execute();
        return this.dispatch(result);
    }

    /**
     * How many operations wait under the id.
     */
    public synchronized int countOperations(Object operationId) {
        LinkedList<Processor> queue = this.pendingOperations.get(operationId);
        return queue == null ? 0 : queue.size();
    }

    /**
     * The operation at the head of the id's queue, left in place, or null.
     */
    final synchronized Processor firstOperation(Object operationId) {
        LinkedList<Processor> queue = this.pendingOperations.get(operationId);
        return queue == null ? null : queue.peek();
    }

    final synchronized List<Processor> removeOperations(Object operationId) {
        if (operationId == null) {
            throw new IllegalArgumentException("operationId is null");
        }

        LinkedList<Processor> queue = this.pendingOperations.get(operationId);
        if (queue == null || queue.peek() == null) {
            // An unknown id or an empty queue gives a new empty list, never null.
            return new ArrayList(0);
        }
        ArrayList operations = new ArrayList(1);
        // An unfinished head is removed alone and the rest stay queued. A finished head takes the
        // whole queue with it, which empties the list but leaves it mapped under the id.
        if ( queue.peek().isFinished() == false ) {
            operations.add( queue.poll() );
        } else {
            operations.addAll(queue);
            queue.clear();
        }
        return operations;
    }

    public final synchronized List<Processor> cancelOperations(Object operationId) {
        List<Processor> operations = this.removeOperations(operationId);
        for ( Processor queue: operations ) {
            // Only the timers are cancelled here; unlike in ExpireTask, the expiry actions are not
            // run.
            queue.timer.cancel();
        }
        return operations;
    }

    public final synchronized void cancelAll() {
        Map<Object, LinkedList<Processor>> cache = this.pendingOperations;
        synchronized (cache) {
            // The values and each queue are copied because cancelOperations changes the queues
            // during the loop. Holding the map's lock is what Collections.synchronizedMap requires
            // for iterating it.
            ArrayList<LinkedList<Processor>> users = new ArrayList( this.pendingOperations.values() );
            for ( LinkedList<Processor> user : users ) {
                List<Processor> queue = new LinkedList(user);
                for ( Processor operation : queue ) {
                    // Every operation in a queue shares its id, so each call removes at least the
                    // current head until that queue is empty.
                    this.cancelOperations( operation.getOperationId() );
                }
            }
        }
    }

    @Override
    public final void shutdown() {
        try {
            // Any Exception from the parent's shutdown is discarded, so this method does not throw
            // one.
            super.shutdown();
        } catch (Exception e) { }
    }

    /**
     * Maps each id to its queue of operations. Entries stay mapped even after their queue empties.
     */
    private final Map<Object, LinkedList<Processor>> pendingOperations = Collections.synchronizedMap(new HashMap<>());
}
