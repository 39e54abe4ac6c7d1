/*
 * Error cases a configuration request can report; Other wraps the client-level error.
 */
package com.sdk.getidlib.internal

sealed class GetConfigurationError {
    object InvalidToken : GetConfigurationError()
    object ConfigurationNotFound : GetConfigurationError()
    data class Other(val apiClientError: APIClientError) : GetConfigurationError()
}
