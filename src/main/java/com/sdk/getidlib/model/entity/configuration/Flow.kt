package com.sdk.getidlib.model.entity.configuration

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Configuration for one flow step, read from JSON keys given by each JsonName. Properties with
 * defaults apply them only when Kotlin's constructor defaults are honored; component and fields
 * have none and must be supplied. The server, phrase, duration and jwt properties are var, so they
 * can be changed after parsing.
 */
data class Flow(
    @JsonName("component")
    val component: String,
    @JsonName("fields")
    val fields: List<Fields>,
    @JsonName("prefill")
    val prefill: Boolean = false,
    @JsonName("showGuide")
    val showGuide: Boolean = true,
    @JsonName("showDocumentChoice")
    val showDocumentChoice: Boolean = true,
    @JsonName("allowFromGallery")
    val allowFromGallery: Boolean = true,
    @JsonName("allowSkippingValidation")
    val allowSkippingValidation: Int = 3,
    @JsonName("requiredFields")
    val requiredFields: List<String>? = null,
    @JsonName("countriesDocumentTypes")
    val countriesDocumentTypes: List<CountriesDocumentTypes>? = null,
    @JsonName("defaultFrameShape")
    val defaultFrameShape: String? = null,
    @JsonName("fallbackServers")
    var fallbackServers: List<String>? = null,
    @JsonName("phrases")
    var phrases: List<String>? = null,
    @JsonName("maxVideoDuration")
    var maxVideoDuration: Int? = null,
    @JsonName("servers")
    var servers: List<String>? = null,
    @JsonName("jwt")
    var jwt: String? = null
)
