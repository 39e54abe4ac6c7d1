/*
 * One extracted field holds its type, its text content and an optional Mask with a pattern and
 * message; all three are nullable.
 */
package com.sdk.getidlib.model.entity.documents

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal data class Field(
        @Expose
        @SerializedName("fieldType")
        var fieldType: String?,
        @Expose
        @SerializedName("content")
        var content: String?,
        @Expose
        @SerializedName("mask")
        var mask: Mask?
)
