/*
 * The single source of SdkError values: built from a plain type, from a type with a description,
 * or mapped from a service ErrorCode.
 */
package app.auth

import app.authn.ErrorType
import app.authn.SdkError
import app.sdk.ErrorCode

/**
 * Builds the errors reported to callers.
 */
interface FieldPolicy {
    fun createError(type: ErrorType): SdkError

    fun createErrorWithDescription(type: ErrorType, description: String): SdkError

    /**
     * Maps an error code of the SDK service to an error of this SDK.
     */
    fun createErrorFromTransaktError(errorCode: ErrorCode?): SdkError
}
