/*
 * Wraps the raw token string passed to getLocales and getTranslations.
 */
package com.sdk.getidlib.internal

data class Token(val rawValue: String)
