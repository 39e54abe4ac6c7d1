/*
 * Background thread that sends queued objects to a MessageSink in begin, send and commit
 * transactions. Producers call enqueue, which adds under the queue lock and wakes the thread. run
 * drains every queued element while holding that same lock and then waits for the next notify.
 * With singleTransaction set, one begin and one commit wrap the whole batch; otherwise each
 * element gets its own pair. The loop continues while runFlag reports set, and an exception from
 * the sink ends the thread after onError.
 */
package app.security;

import java.util.Vector;

public final class TransaktSender extends Thread {
    RunFlag runFlag;

    protected final boolean singleTransaction;
    MessageSink sink;
    /**
     * Shared with producers; it is also the monitor used for wait and notify.
     */
    Vector queue = new Vector();

    public TransaktSender(MessageSink sink, boolean singleTransaction) {
        // The thread name carries the creation time in milliseconds.
        super(new StringBuilder("TransaktSender-").append(System.currentTimeMillis()).toString());
        this.singleTransaction = singleTransaction;
        this.sink = sink;
        this.runFlag = new RunFlag();
        this.runFlag.set();
    }

    /**
     * Returns the queue length right after adding, which counts elements not yet sent.
     */
    public final int enqueue(Object obj) {
        synchronized (this.queue) {
            this.queue.addElement(obj);
            this.queue.notify();
            return this.queue.size();
        }
    }

    @Override
    public final void run() {
        try {
            while (this.runFlag.isSet()) {
                // The lock is held for the whole batch, so enqueue blocks until sending finishes;
                // wait releases it.
                synchronized (this.queue) {
                    int size = this.queue.size();
                    if (size > 0) {
                        // either one transaction around the whole batch or one per queued element
                        if (this.singleTransaction) {
                            this.sink.begin();
                        }
                        while (size > 0) {
                            if (!this.singleTransaction) {
                                this.sink.begin();
                            }
                            try {
                                this.sink.send(this.queue.elementAt(0));
                            } finally {
                                // The head is removed even when send throws, so a failing element
                                // is not retried.
                                this.queue.removeElementAt(0);
                            }
                            if (!this.singleTransaction) {
                                this.sink.commit();
                            }
                            size--;
                        }
                        if (this.singleTransaction) {
                            this.sink.commit();
                        }
                    }
                    // No notify is lost here: enqueue cannot add while this lock is held, and
                    // anything queued before was already sent. An interrupt ends the wait
                    // silently, and the loop then rechecks the flag.
                    try {
                        this.queue.wait();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e2) {
            this.sink.onError();
        }
    }
}
