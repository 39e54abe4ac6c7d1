/*
 * Holds raw settings of a RawConfiguration; every value may be null.
 */
package com.sdk.getidlib.internal

internal data class RawSettings(
    val dictionary: String?,
    val logLevel: String?,
    val showLanguageChoice: Boolean?
)
