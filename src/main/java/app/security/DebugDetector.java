/*
 * Reports 1 to the listener when the application flags have bit value 2 set, or when a line of a
 * file, whose path comes from decryptString, parses to a positive number. Otherwise it reports 0.
 * check asks isDebuggable first and then isTracerAttached, which passes each line to
 * parseIntOption. That helper compares the line's start with another decrypted string and decodes
 * the text after it. The static counters callCounter and callIndex are shared by all instances and
 * all helpers, and most steps rewrite one of them modulo 128.
 */
package app.security;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public final class DebugDetector implements DeviceCheck {

    /**
     * Mixed into each decrypted character, by XOR in one branch of decryptString and by
     * subtraction in the other.
     */
    private static       long decodeKey           = 5081145798331000489L;
    private static       int  callCounter;
    private static       int  callIndex           = 1;
    private final        Context context;


    public DebugDetector(Context context) {
        this.context = context;
    }

    @Override
    public void check(MessageListener listener) {
        // Either the flag test or an attached tracer leads to onProgress(1). Only when both return
        // false is 0 reported.
        if (!isDebuggable(context)) {
            int next = callCounter + 21;
            callIndex = next % 128;
            if (!isTracerAttached()) {
                listener.onProgress(0);
                int next2 = callIndex + 109;
                callCounter = next2 % 128;
                return;
            }
        }
        listener.onProgress(1);
    }

    /**
     * Treats the first character as the key for the rest. In the branch at 124, the character at
     * position i is XORed with i times the key and with decodeKey, then stored at i - 1.
     */
    private static String decryptString(String cipherText) {
        char[] data = null;
        if (cipherText != null) {
            int next = callCounter + 105;
            callIndex = next % 128;
            if (next % 2 == 0) {
                cipherText.toCharArray();
                throw null;
            }
            data = cipherText.toCharArray();
        }

        // The first character is the key for the remaining ones.
        char key = data[0];
        // One shorter than the input because the key character is not part of the output.
        char[] passwordDec = new char[data.length - 1];
        for (int encIndex = 1; encIndex < data.length; ) {
            int next = callCounter + 59;
            callIndex = next % 128;
            if (next % 2 == 0) {
                passwordDec[encIndex / 1] = (char) ((data[encIndex] ^ encIndex % key) - decodeKey);
                encIndex += 102;
            } else {
                passwordDec[encIndex - 1] = (char) (data[encIndex] ^ encIndex * key ^ decodeKey);
                encIndex++;
            }
        }

        return new String(passwordDec);
    }

    private static boolean isDebuggable(Context context) {
        int next = callIndex + 33;
        callCounter = next % 128;
        // A clear bit value 2 in the application context's ApplicationInfo flags is the
        // not-debuggable case.
        if ((context.getApplicationContext().getApplicationInfo().flags & 2) == 0) {
            int next2 = callIndex + 61;
            callCounter = next2 % 128;
            if (next2 % 2 == 0) return false;
            throw null;
        }
        int next2 = callIndex + 85;
        callCounter = next2 % 128;
        return true;
    }

    @SuppressWarnings("EmptyCatchBlock")
    private static boolean isTracerAttached() {
        // Any failure to open or read the file is swallowed by the catch and ends in false. The
        // reader buffers 1000 characters.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(decryptString("").intern())), 1000)) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The first line whose value is above zero ends the scan with true. Non-matching
                // or non-numeric lines give 0 from parseIntOption.
                if (parseIntOption(line) > 0) {
                    int next = callCounter + 35;
                    callIndex = next % 128;
                    return true;
                }
            }
        } catch (Exception ignored) {}
        return false;
    }

    private static int parseIntOption(final String line) {
        try {
            // A line matches when it is longer than the decrypted name and starts with it,
            // ignoring case. For a name of length n, the text from index n + 1 is trimmed and
            // given to Integer.decode, so one separator character, then spaces, then 42 yields 42.
            if (line.length() > decryptString("").intern().length()
                    && line.substring(0, decryptString("").intern().length()).equalsIgnoreCase(decryptString("").intern())) {
                int value = Integer.decode(line.substring(decryptString("").intern().length() + 1).trim());
                int next = callIndex + 89;
                callCounter = next % 128;
                if (next % 2 != 0) {
                    throw new ArithmeticException("/ by zero");
                }
                return value;
            }
        } catch (NumberFormatException e) {
            // Not a number: handled like a non-matching line.
        }
        int next = callIndex + 37;
        callCounter = next % 128;
        if (next % 2 == 0) return 0;
        throw null;
    }
}
