package com.sdk.getidlib.model.entity.ea

import p8.a_2 as Exposed
import p8.c_2 as SerializedName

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
