/*
 * Closed set of send errors: two fixed cases, plus Other wrapping an APIClientError.
 */
package com.sdk.getidlib.internal

sealed class SendEventError {

    object InvalidToken: SendEventError()

    object BadFormat: SendEventError()

    data class Other(val apiClientError: APIClientError): SendEventError()
}
