package com.sdk.getidlib.model.entity.ea

import com.google.gson.annotations.Expose as Exposed
import com.google.gson.annotations.SerializedName

/**
 * Request metadata; every value is a nullable string except labels, which is a mutable
 * string-to-string map.
 */
data class MetadataRequest(
    @Exposed
    @SerializedName("clientTimestamp")
    var clientTimestamp: String?            = null,
    @Exposed
    @SerializedName("livenessSchemaVersion")
    var livenessSchemaVersion: String?      = null,
    @Exposed
    @SerializedName("locale")
    var locale: String?                     = null,
    @Exposed
    @SerializedName("selectedLocale")
    var selectedLocale: String?             = null,
    @Exposed
    @SerializedName("deviceId")
    var deviceId: String?                   = null,
    @Exposed
    @SerializedName("flowName")
    var flowName: String?                   = null,
    @Exposed
    @SerializedName("externalId")
    var externalId: String?                 = null,
    @Exposed
    @SerializedName("labels")
    var labels: MutableMap<String, String>? = null
)
