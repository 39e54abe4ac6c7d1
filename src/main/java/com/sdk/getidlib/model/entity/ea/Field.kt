package com.sdk.getidlib.model.entity.ea

import com.google.gson.annotations.Expose as Exposed
import com.google.gson.annotations.SerializedName

/**
 * One data field, sent as three nullable strings.
 */
data class Field(
    @Exposed
    @SerializedName("fieldType")
    var fieldType: String? = null,
    @Exposed
    @SerializedName("category")
    var category: String? = null,
    @Exposed
    @SerializedName("content")
    var content: String? = null
)
