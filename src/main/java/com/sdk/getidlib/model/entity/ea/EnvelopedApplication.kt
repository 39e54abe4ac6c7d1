package com.sdk.getidlib.model.entity.ea

import com.google.gson.annotations.Expose as Exposed
import com.google.gson.annotations.SerializedName

/**
 * Application payload; the serialized names fix the JSON keys, so renaming a property leaves the
 * wire format unchanged.
 */
data class EnvelopedApplication(
    @Exposed
    @SerializedName("customerId")
    var customerId: String? = null,
    @Exposed
    @SerializedName("metadata")
    var metadata: MetadataRequest? = null,
    @Exposed
    @SerializedName("fields")
    var fields: List<Field>? = null,
    @Exposed
    @SerializedName("documents")
    var documents: List<Document>? = null,
    @Exposed
    @SerializedName("faces")
    var faces: List<Face>? = null
)
