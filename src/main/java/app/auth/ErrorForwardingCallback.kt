package app.auth

import app.authn.SdkError
import app.callback.ResultListener

internal class ErrorForwardingCallback(
    private val listener: ResultListener,
) : ResultCallback {

    /**
     * Passes the error through unchanged.
     */
    override fun onError(error: SdkError) = listener.onError(error)

    override fun onSuccess() = listener.onSuccess()
}
