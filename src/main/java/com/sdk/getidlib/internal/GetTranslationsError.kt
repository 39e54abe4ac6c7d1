package com.sdk.getidlib.internal

/**
 * InvalidToken carries no detail; Other keeps the underlying client error.
 */
sealed class GetTranslationsError {
    object InvalidToken : GetTranslationsError()

    data class Other(val apiClientError: APIClientError) : GetTranslationsError()
}
