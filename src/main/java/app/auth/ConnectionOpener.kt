/*
 * A single call to join an interaction; the result goes to JoinInteractionCallback.
 */
package app.auth

import app.api.JoinInteractionCallback
import app.authn.JoinInteractionRequest

/**
 * Joins an interaction on the server.
 */
interface ConnectionOpener {
    fun joinInteraction(request: JoinInteractionRequest, callback: JoinInteractionCallback)
}
