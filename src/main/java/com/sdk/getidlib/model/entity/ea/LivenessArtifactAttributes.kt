package com.sdk.getidlib.model.entity.ea

import com.google.gson.annotations.Expose as Exposed
import com.google.gson.annotations.SerializedName

/**
 * Not a data class, so equality is by identity, not by signature.
 */
class LivenessArtifactAttributes(
    @Exposed
    @SerializedName("signature")
    var signature: String? = null
)
