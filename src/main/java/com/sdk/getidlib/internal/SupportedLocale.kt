/*
 * Pairs a locale string with its label, the element type getLocales returns.
 */
package com.sdk.getidlib.internal

data class SupportedLocale(val locale: String, val label: String)
