package app.api

import app.authn.SdkError

/**
 * Callback used to return the result of starting an interaction.
 */
interface StartInteractionCallback {
    /**
     * Called once the server has acknowledged the start.
     */
    fun onSuccess()

    /**
     * Called if the interaction could not be started.
     */
    fun onError(error: SdkError)
}
