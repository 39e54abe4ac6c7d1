/*
 * Suspending calls that fetch the available locales and per-locale translations, each returning a
 * Result typed with GetTranslationsError.
 */
package com.sdk.getidlib.internal

import com.sdk.getidlib.app.common.objects.TranslationKey

/**
 * Contains methods to handle Translation API requests
 */
interface TranslationAPIClient {
    suspend fun getLocales(token: Token): com.sdk.getidlib.internal.Result<List<SupportedLocale>, GetTranslationsError>
    /**
     * On success, returns a TranslationKey-to-text map paired with an extra String.
     */
    suspend fun getTranslations(locale: String, token: Token): com.sdk.getidlib.internal.Result<Pair<Map<TranslationKey, String>, String>, GetTranslationsError>
}
