package com.sdk.getidlib.model.entity.configuration

import com.google.gson.annotations.SerializedName

/**
 * Optional settings for configuration
 */
data class ConfigurationSettings(
    @SerializedName("logo") val logo: Logo? = null
)
