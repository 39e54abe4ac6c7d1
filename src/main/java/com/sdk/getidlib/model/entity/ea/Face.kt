/*
 * Gson model of one face artifact: its kind, an uploaded file id and a signature string, all
 * optional.
 */
package com.sdk.getidlib.model.entity.ea

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Face(
    @Expose
    @SerializedName("kind")
    var kind: String?      = null,
    @Expose
    @SerializedName("fileId")
    var fileId: String?    = null,
    @Expose
    @SerializedName("signature")
    var signature: String? = null
)
