/*
 * Gson model of one document in an application: its issuing country and type, image file ids and a
 * gallery flag.
 */
package com.sdk.getidlib.model.entity.ea

import com.sdk.getidlib.model.entity.documents.FileIds
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, and because fromGallery is a nullable Boolean, unset stays
 * distinct from false.
 */
data class Document(
    @Expose
    @SerializedName("issuingCountry")
    var issuingCountry: String? = null,
    @Expose
    @SerializedName("documentType")
    var documentType: String? = null,
    @Expose
    @SerializedName("images")
    var images: FileIds?       = null,
    @Expose
    @SerializedName("fromGallery")
    var fromGallery: Boolean?       = null
)
