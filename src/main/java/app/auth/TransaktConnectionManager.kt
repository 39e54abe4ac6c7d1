/*
 * Connects by registering an adapter as an SDK event listener. The adapter converts SDK error
 * codes through the error factory and forwards results to an optional Operation. When the
 * connection closes, a ReconnectTask is scheduled after the timeout.
 */
package app.auth

import app.callback.ConnectRequest
import app.listener.ConnectionListener
import app.sdk.ErrorCode
import app.sdk.Events
import app.sdk.Sdk
import java.util.Timer

class TransaktConnectionManager(
    val transakt: Sdk,
    val timeout: Long,
    val errorFactory: ErrorFactory
) : ConnectionListener {

    fun connect(callback: Operation?) {
        transakt.registerEventListener(TransaktCallbackAdapter(callback))
    }

    override fun onClose(context: Events) {
        // Timer.schedule takes its delay in milliseconds, so a timeout of 5000 waits five seconds;
        // each close starts a new Timer.
        Timer().apply {
            schedule(ReconnectTask(this@TransaktConnectionManager), timeout)
        }
    }

    override fun onOpen(context: Events) {
        // No-op for Transakt connection.
    }

    inner class TransaktCallbackAdapter(
        private val callback: Operation?
    ) : ConnectRequest {
        override fun onError(error: ErrorCode) {
            // With a null callback, both errors and success are dropped.
            callback?.onError(errorFactory.createErrorFromTransaktError(error))
        }

        override fun onSuccess() {
            callback?.onSuccess()
        }
    }
}
