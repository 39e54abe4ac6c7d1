/*
 * Exposes the token, sender id and provider type that a device registers with, plus a check that a
 * token is present.
 */
package app.security

import app.pushconfig.PushProvider

/**
 * What the SDK tells the server so it can push to this device.
 */
interface PushCredentials {
    val token: String

    val senderId: String

    val pushConfigType: PushProvider

    /**
     * Whether a push token is there to send.
     */
    fun hasToken(): Boolean
}
