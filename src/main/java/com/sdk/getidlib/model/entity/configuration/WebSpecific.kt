package com.sdk.getidlib.model.entity.configuration

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Web-only settings; the JSON key customLogoUrl maps to customLogo, null when absent.
 */
data class WebSpecific(
    @JsonName("customLogoUrl")
    val customLogo: String? = null
)
