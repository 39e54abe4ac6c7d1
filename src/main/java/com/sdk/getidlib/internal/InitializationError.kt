/*
 * Start-up failure cases that repeat the token and configuration errors by name, add InvalidUrl
 * and UnsupportedSchemaVersion, and wrap anything else in Other.
 */
package com.sdk.getidlib.internal

sealed class InitializationError {
    object InvalidUrl : InitializationError()
    object UnsupportedSchemaVersion : InitializationError()
    object InvalidToken : InitializationError()
    object InvalidKey : InitializationError()
    object ApplicationWithThisCustomerIdAlreadyExists : InitializationError()
    object ConfigurationNotFound : InitializationError()
    data class Other(val apiClientError: APIClientError) : InitializationError()
}
