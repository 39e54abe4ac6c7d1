/*
 * Gson model of one application field: fieldType and category classify it, and content holds its
 * value as a string.
 */
package com.sdk.getidlib.model.entity.ea

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Field(
    @Expose
    @SerializedName("fieldType")
    var fieldType: String? = null,
    @Expose
    @SerializedName("category")
    var category: String? = null,
    @Expose
    @SerializedName("content")
    var content: String? = null
)
