/*
 * Describes one form field from the configuration: its type, content and required flag, with an
 * optional label, category, hint and input Mask.
 */
package com.sdk.getidlib.model.entity.configuration

import com.sdk.getidlib.helpers.empty
import com.sdk.getidlib.model.entity.documents.Mask

import com.google.gson.annotations.SerializedName

/**
 * When not given, contentType is "string", language is String.empty, displayHint is false and the
 * other optional values are null.
 */
data class Fields(
    @SerializedName("fieldType") val fieldType: String,
    @SerializedName("contentType") val contentType: String? = "string",
    @SerializedName("language") val language: String? = String.empty,
    @SerializedName("content") val content: String?,
    @SerializedName("required") val required: Boolean,
    @SerializedName("label") val label: String? = null,
    @SerializedName("category") val category: String? = null,
    @SerializedName("displayHint") val displayHint: Boolean = false,
    @SerializedName("hint") val hint: String? = null,
    @SerializedName("mask") val mask: Mask? = null
)
