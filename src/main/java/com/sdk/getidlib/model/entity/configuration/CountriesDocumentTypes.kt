/*
 * Per-country document options: the accepted document types and, keyed by string, the side names
 * listed for each composition.
 */
package com.sdk.getidlib.model.entity.configuration

import com.google.gson.annotations.SerializedName

class CountriesDocumentTypes(
    @SerializedName("country") val country: String,
    @SerializedName("documentTypes") val documentTypes: List<String>,
    @SerializedName("sideCompositions") val sideCompositions: Map<String, Array<String>>
)
