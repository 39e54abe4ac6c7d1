package com.sdk.getidlib.model.entity.configuration

import p8.c_2 as JsonName

/**
 * Per-platform settings; either part may be absent and then stays null.
 */
data class PlatformSpecific(
    @JsonName("android")
    val android: AndroidPlatformSpecific? = null,
    @JsonName("web")
    val web: WebSpecific? = null
)
