/*
 * An AuthListener that can also be asked for the latest auth Message, which may be null.
 */
package app.auth

import app.listener.AuthListener
import app.sdk.Message

/**
 * Keeps the latest auth of the service.
 */
interface AuthStateObserver : AuthListener {
    fun getCurrentAuth(): Message?
}
