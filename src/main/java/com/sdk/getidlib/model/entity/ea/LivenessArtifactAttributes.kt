package com.sdk.getidlib.model.entity.ea

import p8.a_2 as Exposed
import p8.c_2 as SerializedName

/**
 * Not a data class, so equality is by identity, not by signature.
 */
class LivenessArtifactAttributes(
    @Exposed
    @SerializedName("signature")
    var signature: String? = null
)
