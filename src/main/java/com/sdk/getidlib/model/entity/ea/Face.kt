package com.sdk.getidlib.model.entity.ea

import p8.a_2 as Exposed
import p8.c_2 as SerializedName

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
