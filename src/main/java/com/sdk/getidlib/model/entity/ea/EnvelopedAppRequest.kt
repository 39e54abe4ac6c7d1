package com.sdk.getidlib.model.entity.ea

import p8.a_2 as Exposed
import p8.c_2 as SerializedName

/**
 * Top-level wrapper that nests the application under the "application" key.
 */
data class EnvelopedAppRequest(
    @Exposed
    @SerializedName("application")
    var application: EnvelopedApplication? = null
)
