/*
 * Holds an optional web logo URL, read from the JSON key customLogoUrl.
 */
package com.sdk.getidlib.model.entity.configuration

import com.google.gson.annotations.SerializedName

data class WebSpecific(
    @SerializedName("customLogoUrl")
    val customLogo: String? = null
)
