package com.sdk.getidlib.model.entity.configuration

import p8.c_2 as JsonName

/**
 * Web-only settings; the JSON key customLogoUrl maps to customLogo, null when absent.
 */
data class WebSpecific(
    @JsonName("customLogoUrl")
    val customLogo: String? = null
)
