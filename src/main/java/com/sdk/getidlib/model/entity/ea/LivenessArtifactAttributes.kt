/*
 * Gson model that holds only a liveness signature string.
 */
package com.sdk.getidlib.model.entity.ea

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, so it has no generated equals, hashCode or copy.
 */
class LivenessArtifactAttributes(
    @Expose
    @SerializedName("signature")
    var signature: String? = null
)
