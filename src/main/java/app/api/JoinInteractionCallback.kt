package app.api

import app.authn.SdkError

/**
 * Callback used to return the result of joining an interaction.
 */
interface JoinInteractionCallback {
    /**
     * Called once the server has acknowledged the join.
     */
    fun onSuccess()

    /**
     * Called if the interaction could not be joined.
     */
    fun onError(error: SdkError)
}
