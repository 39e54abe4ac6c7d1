package com.sdk.getidlib.internal

/**
 * Failure reasons for sending an event, with any API client error kept as it came in Other.
 */
sealed class SendEventError {

    sealed class InvalidToken: SendEventError()

    sealed class BadFormat: SendEventError()

    data class Other(val apiClientError: APIClientError): SendEventError()
}
