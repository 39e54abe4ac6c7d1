/*
 * Data holder wrapping a single country code string, alpha3Code, with value equality.
 */
package com.sdk.getidlib.internal

internal data class Country(
    val alpha3Code: String,
)
