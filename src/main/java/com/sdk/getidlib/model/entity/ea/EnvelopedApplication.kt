/*
 * Gathers one application's customer id, metadata, and lists of fields, documents and faces into a
 * single Gson payload, which EnvelopedAppRequest wraps.
 */
package com.sdk.getidlib.model.entity.ea

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each list defaults to null, not to an empty list.
 */
data class EnvelopedApplication(
    @Expose
    @SerializedName("customerId")
    var customerId: String? = null,
    @Expose
    @SerializedName("metadata")
    var metadata: MetadataRequest? = null,
    @Expose
    @SerializedName("fields")
    var fields: List<Field>? = null,
    @Expose
    @SerializedName("documents")
    var documents: List<Document>? = null,
    @Expose
    @SerializedName("faces")
    var faces: List<Face>? = null
)
