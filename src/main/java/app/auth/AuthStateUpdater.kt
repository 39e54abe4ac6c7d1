/*
 * Keeps the latest authentication message for one service and passes each accepted message,
 * converted to a challenge DTO, to the notifier.
 */
package app.auth

import app.sdk.Message
import app.sdk.Service

/**
 * Tracks the current [Message] for the SDK service and notifies the [AuthNotifier].
 */
class AuthStateUpdater(
    private val notifier: AuthNotifier,
    private val authConverter: ChallengeMapper,
    private val service: Service
) : AuthStateObserver {

    private var currentAuth: Message? = null

    override fun getCurrentAuth(): Message? = currentAuth

    override fun notifyAuth(service: Service, auth: Message) {
        // Matched by id, so a message for any other service changes no state and sends no
        // notification.
        if (this.service.getId() == service.getId()) {
            currentAuth = auth
            notifier.notify(authConverter.createChallengeDto(auth))
        }
    }
}
