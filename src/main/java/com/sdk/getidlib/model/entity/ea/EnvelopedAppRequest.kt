package com.sdk.getidlib.model.entity.ea

import com.google.gson.annotations.Expose as Exposed
import com.google.gson.annotations.SerializedName

/**
 * Top-level wrapper that nests the application under the "application" key.
 */
data class EnvelopedAppRequest(
    @Exposed
    @SerializedName("application")
    var application: EnvelopedApplication? = null
)
