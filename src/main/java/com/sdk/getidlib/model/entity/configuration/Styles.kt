/*
 * Names a style and its theme; both nullable, without defaults.
 */
package com.sdk.getidlib.model.entity.configuration

import com.google.gson.annotations.SerializedName

data class Styles(
    @SerializedName("name")
    val name: String?,
    @SerializedName("theme")
    val theme: Theme?
)
