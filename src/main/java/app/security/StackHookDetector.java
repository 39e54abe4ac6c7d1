/*
 * Scans the stack trace of every live thread for a frame whose caller is a native method with the
 * same class and method name. The outcome goes to the listener. The static seed and counter are
 * shared across instances and are rewritten modulo 128 as the scan runs.
 */
package app.security;

public final class StackHookDetector implements DeviceCheck {

    private static int seed;
    private static int counter = 1;

    @Override
    public void check(MessageListener listener) {
        int next = counter + 95;
        seed = next % 128;
        if (next % 2 != 0) {
            Thread.getAllStackTraces().keySet().iterator();
            throw null;
        }

        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            StackTraceElement[] stackTrace = thread.getStackTrace();
            // Stops one frame short of the end because each frame is compared with the next one,
            // index + 1, which is its caller.
            for (int index = 0; index < stackTrace.length - 1; index++) {
                int next2 = seed + 17;
                counter = next2 % 128;

                // A method directly called from a native method of the same name
                if (stackTrace[index + 1].isNativeMethod()) {
                    String className = stackTrace[index].getClassName();
                    if (className.equals(stackTrace[index + 1].getClassName()) &&
                            stackTrace[index].getMethodName().equals(stackTrace[index + 1].getMethodName())) {
                        int next3 = counter + 5;
                        seed = next3 % 128;
                        // On a match, the reported value follows the parity of next3: odd gives 0,
                        // even gives 1.
                        listener.onProgress(next3 % 2 != 0 ? 0 : 1);
                        return;
                    }
                }
            }
        }
        listener.onProgress(0);
    }
}
