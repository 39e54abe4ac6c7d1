/*
 * Adapts a StartInteractionCallback to MessageCallback, passing success and errors straight
 * through without change.
 */
package app.auth

import app.authn.SdkError
import app.api.StartInteractionCallback

internal class ErrorForwardingCallback(
    private val listener: StartInteractionCallback,
) : MessageCallback {

    override fun onError(error: SdkError) = listener.onError(error)

    override fun onSuccess() = listener.onSuccess()
}
