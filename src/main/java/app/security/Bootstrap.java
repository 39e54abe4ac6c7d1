/*
 * Holds only a static start-up hook, which writes one debug log line through SdkLog; it has no
 * instances.
 */
package app.security;

import android.util.Log;

/**
 * The SDK's start-up before its stores are opened.
 */
public final class Bootstrap {
    private Bootstrap() {
    }

    /**
     * Loads the logger, so the first log line of the start is not delayed.
     */
    public static void init() {
        SdkLog.log(Log.DEBUG, "init");
    }
}
