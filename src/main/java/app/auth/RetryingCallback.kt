/*
 * On error, schedules a ReconnectTask on a new Timer after the connection manager's timeout. On
 * success, it does nothing.
 */
package app.auth

import app.authn.SdkError
import java.util.Timer

internal class RetryingCallback(private val config: TransaktConnectionManager) :
    Operation {
    override fun onError(error: SdkError) {
        Timer().schedule(ReconnectTask(config), config.timeout)
    }

    override fun onSuccess() {
    }
}
