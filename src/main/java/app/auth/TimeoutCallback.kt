/*
 * On success it cancels the timer and then notifies the listener; errors are forwarded and leave
 * the timer running.
 */
package app.auth

import app.authn.SdkError
import java.util.Timer

internal class TimeoutCallback(private val timer: Timer, private val listener: MessageCallback) :
    ConnectionCallback {
    override fun onSuccess() {
        timer.cancel()
        listener.onSuccess()
    }

    override fun onError(error: SdkError) = listener.onError(error)
}
