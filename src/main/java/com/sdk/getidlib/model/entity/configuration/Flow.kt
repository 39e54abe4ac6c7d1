package com.sdk.getidlib.model.entity.configuration

import com.google.gson.annotations.SerializedName

/**
 * Configuration for one flow step, read from JSON keys given by each SerializedName. Properties with
 * defaults apply them only when Kotlin's constructor defaults are honored; component and fields
 * have none and must be supplied. The server, phrase, duration and jwt properties are var, so they
 * can be changed after parsing.
 */
data class Flow(
    @SerializedName("component")
    val component: String,
    @SerializedName("fields")
    val fields: List<Fields>,
    @SerializedName("prefill")
    val prefill: Boolean = false,
    @SerializedName("showGuide")
    val showGuide: Boolean = true,
    @SerializedName("showDocumentChoice")
    val showDocumentChoice: Boolean = true,
    @SerializedName("allowFromGallery")
    val allowFromGallery: Boolean = true,
    @SerializedName("allowSkippingValidation")
    val allowSkippingValidation: Int = 3,
    @SerializedName("requiredFields")
    val requiredFields: List<String>? = null,
    @SerializedName("countriesDocumentTypes")
    val countriesDocumentTypes: List<CountriesDocumentTypes>? = null,
    @SerializedName("defaultFrameShape")
    val defaultFrameShape: String? = null,
    @SerializedName("fallbackServers")
    var fallbackServers: List<String>? = null,
    @SerializedName("phrases")
    var phrases: List<String>? = null,
    @SerializedName("maxVideoDuration")
    var maxVideoDuration: Int? = null,
    @SerializedName("servers")
    var servers: List<String>? = null,
    @SerializedName("jwt")
    var jwt: String? = null
)
