package app.api

import app.authn.Challengeable
import app.authn.SdkError

/**
 * Callback used to return the result of handling a push message.
 */
interface PushMessageCallback {
    /**
     * Called with what the push message turned out to carry.
     */
    fun onResult(result: Challengeable)

    /**
     * Called if the push message could not be handled.
     */
    fun onError(error: SdkError)
}
