/*
 * Top-level request body that nests an EnvelopedApplication under the JSON key "application".
 */
package com.sdk.getidlib.model.entity.ea

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EnvelopedAppRequest(
    @Expose
    @SerializedName("application")
    var application: EnvelopedApplication? = null
)
