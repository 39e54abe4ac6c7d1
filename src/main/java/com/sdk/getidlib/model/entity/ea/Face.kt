package com.sdk.getidlib.model.entity.ea

import com.google.gson.annotations.Expose as Exposed
import com.google.gson.annotations.SerializedName

/**
 * One face entry; kind, fileId and signature are all optional and default to null.
 */
data class Face(
    @Exposed
    @SerializedName("kind")
    var kind: String?      = null,
    @Exposed
    @SerializedName("fileId")
    var fileId: String?    = null,
    @Exposed
    @SerializedName("signature")
    var signature: String? = null
)
