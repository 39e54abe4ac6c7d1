package app.auth

import app.sdk.Connection
import app.sdk.ErrorCode
import app.sdk.Transakt
import app.sdkcallbacks.ConnectionCallback
import java.util.Timer

class TransaktConnectionManager(
    val transakt: Transakt,
    val timeout: Long,
    val errorFactory: ErrorFactory
) : ConnectionManager {

    override fun connect(callback: ConnectCallback?) {
        transakt.connect(TransaktCallbackAdapter(callback))
    }

    /**
     * Each retry starts a new timer that fires once after the timeout in milliseconds.
     */
    override fun scheduleRetry(connection: Connection) {
        Timer().apply {
            schedule(RetryTask(this@TransaktConnectionManager), timeout)
        }
    }

    override fun onDisconnected(connection: Connection) {
        // No-op for Transakt connection.
    }

    /**
     * Inner class so errors are converted with the manager's error factory; a null callback drops
     * both results.
     */
    inner class TransaktCallbackAdapter(
        private val callback: ConnectCallback?
    ) : ConnectionCallback {
        override fun onError(error: ErrorCode) {
            callback?.onError(errorFactory.create(error))
        }

        override fun onSuccess() {
            callback?.onSuccess()
        }
    }
}
