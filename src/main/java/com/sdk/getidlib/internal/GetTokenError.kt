/*
 * Error cases a token request can report; Other wraps the client-level error.
 */
package com.sdk.getidlib.internal

sealed class GetTokenError {
    object InvalidKey : GetTokenError()
    object ApplicationWithThisCustomerIdAlreadyExists : GetTokenError()
    data class Other(val apiClientError: APIClientError) : GetTokenError()
}
