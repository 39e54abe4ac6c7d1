package com.sdk.getidlib.model.entity.ea

import com.sdk.getidlib.model.entity.documents.FileIds
import com.google.gson.annotations.Expose as Exposed
import com.google.gson.annotations.SerializedName

/**
 * One document entry of an application; every field defaults to null, so a partly filled instance
 * is still constructible.
 */
data class Document(
    @Exposed
    @SerializedName("issuingCountry")
    var issuingCountry: String? = null,
    @Exposed
    @SerializedName("documentType")
    var documentType: String? = null,
    @Exposed
    @SerializedName("images")
    var images: FileIds?       = null,
    @Exposed
    @SerializedName("fromGallery")
    var fromGallery: Boolean?       = null
)
