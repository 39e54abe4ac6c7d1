package com.sdk.getidlib.internal

/**
 * InvalidToken is sealed here too; Other carries any client error.
 */
sealed class LogMessageError {
    sealed class InvalidToken : LogMessageError()

    data class Other(val apiClientError: APIClientError) : LogMessageError()
}
