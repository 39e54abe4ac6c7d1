package com.sdk.getidlib.model.entity.configuration

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Per-platform settings; either part may be absent and then stays null.
 */
data class PlatformSpecific(
    @JsonName("android")
    val android: AndroidPlatformSpecific? = null,
    @JsonName("web")
    val web: WebSpecific? = null
)
