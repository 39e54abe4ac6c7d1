/*
 * Groups optional per-platform settings read from the JSON keys android and web, each nullable.
 */
package com.sdk.getidlib.model.entity.configuration

import com.google.gson.annotations.SerializedName

data class PlatformSpecific(
    @SerializedName("android")
    val android: AndroidPlatformSpecific? = null,
    @SerializedName("web")
    val web: WebSpecific? = null
)
