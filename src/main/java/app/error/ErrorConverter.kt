/*
 * Maps an SdkError to the keys type and description; a null type maps to null.
 */
package app.error

import app.authn.SdkError

/**
 * Converts an SDK error to a map of its type and description.
 */
class ErrorConverter {
    fun convert(error: SdkError): Map<String, Any?> = mapOf(
        "type" to error.type?.name,
        "description" to error.description,
    )
}
