/*
 * Passes errors straight on to the next callback. On success, it arms a TimeoutTask on a new Timer
 * for the configured timeout. It then calls connect on the registration manager with a
 * TimeoutCallback that holds that timer and the next callback.
 */
package app.auth

import app.authn.SdkError
import java.util.Timer

internal class TimerDelayedCallback(
    private val config: ConnectionConfig,
    private val next: MessageCallback,
) : Operation {
    override fun onError(error: SdkError) {
        next.onError(error)
    }

    override fun onSuccess() {
        val timer = Timer()
        timer.schedule(
            TimeoutTask(config, next),
            config.timeout
        )

        config.registrationManager.connect(
            TimeoutCallback(
                timer,
                next
            )
        )
    }
}
