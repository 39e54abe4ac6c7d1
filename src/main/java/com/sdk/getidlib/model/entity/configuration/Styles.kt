package com.sdk.getidlib.model.entity.configuration

import p8.c_2 as JsonName

/**
 * Named style with a theme; both are nullable and have no defaults.
 */
data class Styles(
    @JsonName("name")
    val name: String?,
    @JsonName("theme")
    val theme: Theme?
)
