package com.sdk.getidlib.internal

/**
 * InvalidToken carries no detail; Other carries any client error.
 */
sealed class LogMessageError {
    object InvalidToken : LogMessageError()

    data class Other(val apiClientError: APIClientError) : LogMessageError()
}
