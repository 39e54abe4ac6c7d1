/*
 * Every message goes through log to android.util.Log under the tag "SDK". d, w and trace only fix
 * the priority, and format builds the dotted call names that trace and other callers log.
 */
package app.security;

import android.util.Log;

/**
 * The SDK's logger, writing through android.util.Log under one tag. Priorities are those of
 * android.util.Log (3 DEBUG, 5 WARN, 6 ERROR).
 */
public final class SdkLog {
    private static final String TAG = "SDK";

    public static void log(int priority, String message) {
        // String.valueOf turns a null message into the text "null" instead of passing null to Log.
        Log.println(priority, TAG, String.valueOf(message));
    }

    public static void d(String message) {
        log(Log.DEBUG, message);
    }

    public static void w(String message) {
        log(Log.WARN, message);
    }

    /**
     * Joins the parts with '.', e.g. {"getSecureData", "onError"} gives "getSecureData.onError".
     */
    public static String format(String[] parts) {
        StringBuilder text = new StringBuilder();
        // An empty array gives the empty string, and a null part is appended as "null".
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                text.append('.');
            }
            text.append(parts[i]);
        }
        return text.toString();
    }

    /**
     * A message of one part, as format of a one-element array gives it.
     */
    public static String format(String message) {
        return format(new String[]{message});
    }

    /**
     * Logs at DEBUG that a call ended, e.g. trace("forwardSync", "onSuccess") logs
     * "forwardSync.onSuccess".
     */
    public static void trace(String call, String outcome) {
        log(Log.DEBUG, format(new String[]{call, outcome}));
    }
}
