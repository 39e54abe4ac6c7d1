package app.auth

import app.authn.InitCallback
import app.authn.SdkError

/**
 * Forwards [ResultCallback] results to an [InitCallback].
 */
class ResultCallbackAdapter(
    private val callback: InitCallback,
    private val initResult: InitResult
) : ResultCallback {
    override fun onError(error: SdkError) {
        callback.onError(error)
    }

    /**
     * Success carries the init result fixed at construction, not a value from the result source.
     */
    override fun onSuccess() {
        callback.onSuccess(initResult)
    }
}
