/*
 * Runs a check's tasks on an executor and gathers their reports into shared atomic state. run
 * hands each task its own TaskListener, and all listeners of one run share a pending counter. The
 * listener that brings that counter to zero calls done, so done sees the summed detectedCount.
 */
package app.security;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A named device check made of tasks. Each task reports once; the values reported are added up in
 * detectedCount, so with tasks reporting 0 or 1 it counts the tasks that found something. A text
 * a task reports is kept in signature.
 */
public final class SecurityCheck {
    public final String name;
    final AtomicInteger detectedCount = new AtomicInteger(0);
    final AtomicReference<String> signature = new AtomicReference<>();
    private final Collection<DeviceCheck> tasks;

    SecurityCheck(Collection<DeviceCheck> tasks, String name) {
        // The tasks are taken into a new list, so later changes to the caller's collection do not
        // reach run.
        this.tasks = new ArrayList<>(tasks);
        this.name = name;
    }

    /**
     * Clears the last result and starts every task on the executor; done runs once, after the
     * last task has reported. A task that throws never reports, so done does not run.
     */
    void run(TaskExecutor executor, Runnable done) {
        detectedCount.set(0);
        signature.set(null);
        if (tasks.isEmpty()) {
            // With no tasks there is nothing to wait for, so done runs at once on the calling
            // thread.
            done.run();
            return;
        }
        AtomicInteger pending = new AtomicInteger(tasks.size());
        for (DeviceCheck task : tasks) {
            executor.execute(new ActionRunnable(task, new TaskListener(pending, done)));
        }
    }

    /**
     * Listens to one task; only its first report counts.
     */
    private final class TaskListener implements MessageListener {
        private final AtomicBoolean reported = new AtomicBoolean(false);
        private final AtomicInteger pending;
        private final Runnable done;

        TaskListener(AtomicInteger pending, Runnable done) {
            this.pending = pending;
            this.done = done;
        }

        @Override
        public void onProgress(int result) {
            // onProgress and onDone both land here, so whichever comes first counts and the other
            // is ignored.
            if (reported.getAndSet(true)) {
                return;
            }
            detectedCount.addAndGet(result);
            // The count is added before the decrement. With three tasks reporting 1, 0 and 1, done
            // runs after the third with detectedCount 2.
            if (pending.decrementAndGet() == 0) {
                done.run();
            }
        }

        // A task that ends without reporting a value found nothing.
        @Override
        public void onDone() {
            onProgress(0);
        }

        @Override
        public void onText(String text) {
            // A text does not count as a report; when several tasks send one, the last set wins.
            signature.set(text);
        }
    }
}
