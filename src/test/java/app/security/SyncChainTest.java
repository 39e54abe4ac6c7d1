/*
 * Builds a request whose execute() completes its own operation, taken back from the queue through
 * cancelOperations, before execute returns. It chains a step that counts its runs, then runs the
 * chain. The count must end at exactly one, so an answer that lands before run() checks whether
 * the request waits neither drops nor repeats the next step.
 */
package app.security;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * The joins of a connection's chains (SyncStep, RequestBase): a request step moves its chain on
 * once, when its answer comes, even when the answer comes before run() has looked whether the step
 * waits (a busy machine can let the server answer that fast).
 */
public class SyncChainTest {
    @Test
    public void aRequestAnsweredBeforeRunLooksMovesTheChainOnOnce() {
        final OperationQueue queue = new OperationQueue(null, null, null, null, null, null);
        AtomicInteger nextRuns = new AtomicInteger();
        RequestBase request = new RequestBase(null) {
            @Override
            Object getOperationId() {
                return "answered-at-once";
            }

            @Override
            Object execute() {
                // The answer comes while the request is being sent.
                queue.cancelOperations(getOperationId()).get(0).complete();
                return null;
            }

            @Override
            OperationQueue queue() {
                return queue;
            }
        };
        request.then(new SyncStep() {
            @Override
            void perform() {
                nextRuns.incrementAndGet();
            }
        }).run();
        // Zero would mean the early answer was lost; two would mean both the answer and run()
        // moved the chain on.
        assertEquals(1, nextRuns.get());
    }
}
