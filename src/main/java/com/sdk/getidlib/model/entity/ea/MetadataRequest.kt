/*
 * Client context sent with an application: a timestamp string, the liveness schema version, device
 * and selected locales, device id, flow name, external id and free-form labels.
 */
package com.sdk.getidlib.model.entity.ea

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every value is a string except labels, which is a mutable map that callers can add entries to
 * after construction.
 */
data class MetadataRequest(
    @Expose
    @SerializedName("clientTimestamp")
    var clientTimestamp: String?            = null,
    @Expose
    @SerializedName("livenessSchemaVersion")
    var livenessSchemaVersion: String?      = null,
    @Expose
    @SerializedName("locale")
    var locale: String?                     = null,
    @Expose
    @SerializedName("selectedLocale")
    var selectedLocale: String?             = null,
    @Expose
    @SerializedName("deviceId")
    var deviceId: String?                   = null,
    @Expose
    @SerializedName("flowName")
    var flowName: String?                   = null,
    @Expose
    @SerializedName("externalId")
    var externalId: String?                 = null,
    @Expose
    @SerializedName("labels")
    var labels: MutableMap<String, String>? = null
)
