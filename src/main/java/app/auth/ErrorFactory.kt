/*
 * Builds SdkError values as ErrorDto objects. createError picks a fixed description for each error
 * type. createErrorFromTransaktError maps service error codes to an error type and a message, and
 * some of these messages name the offending field. Every path ends in createErrorWithDescription.
 */
package app.auth

import app.authn.ErrorType
import app.authn.SdkError
import app.sdk.ErrorCode
import com.fensatia.customerauthn.sdk.internal.error.ErrorDto

class ErrorFactory : FieldPolicy {
    override fun createError(type: ErrorType): SdkError {
        // Several types share the generic text, and the else branch covers any type not listed
        // here.
        val description = when (type) {
            ErrorType.OPERATION_INVALID -> "An error has occurred"
            ErrorType.FIELD_INVALID -> "An error has occurred"
            ErrorType.FIELD_NOT_SET -> "A required field was not set"
            ErrorType.TIMEOUT -> "The operation has timed out"
            ErrorType.VALIDATION_FAILED -> "Validation failed"
            ErrorType.FIELD_LENGTH_INVALID -> "A field was supplied with an invalid length"
            ErrorType.FIELD_NUM_SELECTIONS_INVALID -> "An invalid number of selections was supplied for field"
            ErrorType.FIELD_SELECTION_INVALID -> "An invalid selection was supplied for field"
            ErrorType.TRANSAKT -> "An error has occurred"
            ErrorType.EXCEEDED -> "An error has occurred"
            else -> "An error has occurred"
        }
        return createErrorWithDescription(type, description)
    }

    override fun createErrorWithDescription(type: ErrorType, description: String): SdkError {
        return ErrorDto(
            type = type,
            description = description
        )
    }

    /**
     * A null code falls to the else branch, giving a TRANSAKT error whose description is the text
     * "null".
     */
    override fun createErrorFromTransaktError(errorCode: ErrorCode?): SdkError {
        return when (errorCode) {
            ErrorCode.SERVICE_UNREGISTERED -> createErrorWithDescription(
                ErrorType.OPERATION_INVALID,
                "The SDK must be initialized to perform this operation"
            )

            // Timeouts reuse createError, so they get the TIMEOUT text "The operation has timed
            // out".
            ErrorCode.OPERATION_TIMED_OUT -> createError(ErrorType.TIMEOUT)
            // String.format fills the placeholder, giving "A required field was not set:
            // ButtonRole".
            ErrorCode.AUTH_NO_BUTTON_SELECTED -> createErrorWithDescription(
                ErrorType.FIELD_NOT_SET,
                String.format("A required field was not set: %s", "ButtonRole")
            )

            ErrorCode.AUTH_INVALID -> createErrorWithDescription(
                ErrorType.OPERATION_INVALID,
                "The challenge that was answered is invalid"
            )

            ErrorCode.AUTH_ALREADY_ANSWERED -> createErrorWithDescription(
                ErrorType.OPERATION_INVALID,
                "The challenge has already been answered"
            )

            // For FIELD_NOT_SET and FIELD_EXCEEDS_MAX_SIZE, the description is only the error
            // code's toString text.
            ErrorCode.FIELD_NOT_SET -> createErrorWithDescription(
                ErrorType.FIELD_NOT_SET,
                errorCode.toString()
            )

            ErrorCode.FIELD_EXCEEDS_MAX_SIZE -> createErrorWithDescription(
                ErrorType.FIELD_INVALID,
                errorCode.toString()
            )

            // A scope limit becomes EXCEEDED with the text "API limit has been exceeded:
            // EndpointIDToken".
            ErrorCode.MAXIMUM_SCOPES_REACHED -> createErrorWithDescription(
                ErrorType.EXCEEDED, String.format(
                    "API limit has been exceeded: %s",
                    "EndpointIDToken"
                )
            )

            // Payload problems and push-message problems both map to FIELD_INVALID. They differ
            // only in the field named after the colon.
            ErrorCode.MALFORMED_PAYLOAD -> createErrorWithDescription(
                ErrorType.FIELD_INVALID, String.format(
                    "An invalid field was supplied : %s",
                    "data"
                )
            )

            ErrorCode.UNRECOGNIZED_PUSH_MESSAGE -> createErrorWithDescription(
                ErrorType.FIELD_INVALID, String.format(
                    "An invalid field was supplied : %s",
                    "PushMessageType"
                )
            )

            else -> createErrorWithDescription(ErrorType.TRANSAKT, errorCode.toString())
        }
    }
}
