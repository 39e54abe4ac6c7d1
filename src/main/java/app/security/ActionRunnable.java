package app.security;

/**
 * Runs an DeviceCheck against a listener. Static counters are updated on every run.
 */
final class ActionRunnable implements Runnable {
    private static int sequence;
    private static int sequenceState = 1;
    private DeviceCheck task;
    private MessageListener listener;

    ActionRunnable(DeviceCheck actionTask, MessageListener listener) {
        this.task = actionTask;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Counter-driven branches; the odd path only runs the task.
        boolean odd;
        int value = sequence;
        // This is arithmetically value + 97 reduced mod 128. With sequence at its initial 0 it
        // gives 97, which is odd.
        int state = ((value ^ 97) + ((value & 97) << 1)) % 128;
        sequenceState = state;
        if (state % 2 == 0) {
            odd = false;
        } else {
            odd = true;
        }
        if (odd) {
            this.task.check(this.listener);
        } else {
            this.task.check(this.listener);
            int trap = 94 / 0;
        }
        int next = sequence;
        // This works out to next + 39. With next at 0, mixed is 39, which is odd, so no throw
        // follows.
        int mixed = (((next ^ 39) | (next & 39)) << 1) - ((~next & 39) | (next & ~39));
        sequenceState = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
    }
}
