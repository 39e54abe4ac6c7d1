package common

import app.authn.SdkError
import errors.CustomerAuthnErrorInfo
import io.flutter.plugin.common.MethodChannel

/**
 * Answers a method call with an error, the plugin's own or one the SDK returned: the error type is
 * the Flutter error code, and the description is both message and details, the way the plugin's
 * callbacks send SDK errors.
 */
class ResultErrorHandler {

    fun sendError(error: CustomerAuthnErrorInfo, result: MethodChannel.Result) {
        result.error(error.type.name, error.description, error.description)
    }

    /**
     * An SDK error without a type gets the code "null", as in the plugin's callbacks.
     */
    fun sendSdkError(error: SdkError, result: MethodChannel.Result) {
        result.error(error.type.toString(), error.description, error.description)
    }
}
