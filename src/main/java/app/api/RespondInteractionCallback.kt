package app.api

import app.authn.SdkError

/**
 * Callback used to return the result of responding to an interaction.
 */
interface RespondInteractionCallback {
    /**
     * Called once the interaction the response refers to has been joined.
     */
    fun onSuccess()

    /**
     * Called if the response could not be processed.
     */
    fun onError(error: SdkError)
}
