/*
 * Reports through MessageListener whether any of six paths exists on disk. check decodes the paths
 * on every call, tests them in order, and calls onProgress(1) at the first path that exists, or
 * onProgress(0) if none does. decode uses the static alphabet, shift and mode flags set in the
 * static initializer.
 */
package app.security;

import java.io.File;

public final class DebugFileCheck implements DeviceCheck {
    private static char[] alphabet;
    private static boolean useBytes;
    private static boolean useChars;
    private static int shift;
    private static int counter;
    private static int index;

    // Reads the source in reverse order and maps each element through the alphabet
    private static String decode(int[] indexes, int offset, String charsText, String bytesText) {
        try {
            index = (counter + 123) % 128;
            byte[] bytes = null;
            if (bytesText != null) {
                bytes = bytesText.getBytes("");
                counter = (index + 97) % 128;
            }

            char[] chars = null;
            if (charsText != null) {
                counter = (index + 107) % 128;
                chars = charsText.toCharArray();
                index = (counter + 109) % 128;
            }

            char[] alphabet = DebugFileCheck.alphabet;
            int base = shift;
            boolean useBytes = DebugFileCheck.useBytes;
            int j = 0;
            // useBytes is set to true in the static block and is not reassigned anywhere else, so
            // this branch is the one taken and the two paths after it are not reached.
            if (useBytes) {
                int length = bytes.length;
                char[] output = new char[length];
                for (; j < length; j++) {
                    counter = (index + 83) % 128;
                    output[j] = (char) (alphabet[bytes[length - 1 - j] + offset] - base);
                }
                return new String(output);
            }

            if (useChars) {
                int length = chars.length;
                char[] output = new char[length];
                for (; j < length; j++) {
                    output[j] = (char) (alphabet[chars[length - 1 - j] - offset] - base);
                }
                return new String(output);
            }

            int length = indexes.length;
            char[] output = new char[length];
            for (; j < length; j++) {
                index = (counter + 105) % 128;
                output[j] = (char) (alphabet[indexes[length - 1 - j] - offset] - base);
            }
            return new String(output);
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, leaves decode unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void check(MessageListener listener) {
        index = (counter + 45) % 128;

        String[] paths = new String[]{
                decode(null, 127, null, "").intern(),
                decode(null, 127, null, "").intern(),
                decode(null, 127, null, "").intern(),
                decode(null, 127, null, "").intern(),
                decode(null, 127, null, "").intern(),
                decode(null, 127, null, "").intern()};
        int i = 0;
        // Stops at the first path that exists, so the listener hears exactly one result for each
        // check call.
        for (int n = 6; i < n; i++) {
            String path = paths[i];

            if (new File(path).exists()) {
                counter = (index + 35) % 128;
                listener.onProgress(1);
                return;
            }
        }

        listener.onProgress(0);
        index = (counter + 91) % 128;
    }

    public DebugFileCheck() {
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        alphabet = new char[]{};
        shift = 229;
        useBytes = true;
        useChars = true;
        counter = 1;
    }
}
