package com.sdk.getidlib.model.entity.ea

import com.sdk.getidlib.model.entity.documents.FileIds
import p8.a_2 as Exposed
import p8.c_2 as SerializedName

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
