/*
 * startInteraction sends the request and reports through StartInteractionCallback on
 * acknowledgement or a failed send.
 */
package app.auth

import app.api.StartInteractionCallback
import app.authn.StartInteractionRequest

/**
 * Starts an interaction on the server.
 */
interface InteractionStarterBase {
    fun startInteraction(request: StartInteractionRequest, callback: StartInteractionCallback)
}
