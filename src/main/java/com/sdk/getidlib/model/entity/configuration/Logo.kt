package com.sdk.getidlib.model.entity.configuration

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Logo settings; when isHidden is absent the default hides the logo, and customLogoUrl stays null.
 */
data class Logo(
    @JsonName("isHidden")
    val isHidden: Boolean = true,
    @JsonName("customLogoURL")
    val customLogoUrl: String? = null
)
