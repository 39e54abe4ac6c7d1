package com.sdk.getidlib.internal

/**
 * InvalidToken is sealed, so it cannot be instantiated without a subclass.
 */
sealed class GetTranslationsError {
    sealed class InvalidToken : GetTranslationsError()

    data class Other(val apiClientError: APIClientError) : GetTranslationsError()
}
