/*
 * Data holder pairing a country string with its list of DocumentType values.
 */
package com.sdk.getidlib.internal

internal data class CountryDocumentTypes(
    val country: String,
    val documentTypes: List<DocumentType>,
)
