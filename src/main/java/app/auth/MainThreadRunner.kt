/*
 * Moves work onto the main thread, as MessageTimeoutTask does before calling back from its timer
 * thread.
 */
package app.auth

import android.os.Handler
import android.os.Looper

/**
 * Runs actions on the main thread.
 */
class MainThreadRunner {
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Posts the action to the main looper; it runs after the current main-thread work.
     */
    fun run(action: () -> Unit) {
        handler.post(action)
    }
}
