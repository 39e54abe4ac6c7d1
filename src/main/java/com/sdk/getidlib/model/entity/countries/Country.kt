/*
 * Holds one country entry read by Gson from the JSON keys country, documentTypes and
 * sideCompositions.
 */
package com.sdk.getidlib.model.entity.countries

import com.google.gson.annotations.SerializedName

/**
 * sideCompositions may be null, and each of its map values is a string array.
 */
internal data class Country(
        @SerializedName("country")
        var country: String,
        @SerializedName("documentTypes")
        var documentTypes: List<String>,
        @SerializedName("sideCompositions")
        var sideCompositions: Map<String, Array<String>>? = null
)
