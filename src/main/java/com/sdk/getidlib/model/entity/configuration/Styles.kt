package com.sdk.getidlib.model.entity.configuration

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Named style with a theme; both are nullable and have no defaults.
 */
data class Styles(
    @JsonName("name")
    val name: String?,
    @JsonName("theme")
    val theme: Theme?
)
