/*
 * Holds the result of a document check as parsed by Gson: front and back file ids, extracted
 * fields, issuing country, document type, conclusion, photo issues, age restrictions and side
 * composition.
 */
package com.sdk.getidlib.model.entity.documents

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.sdk.getidlib.model.entity.base.BaseResponse

/**
 * Every property is nullable, so callers must handle missing keys; the JSON key sideComposition
 * fills the property named composition.
 */
internal data class DocumentData(
        @Expose
        @SerializedName("fileIds")
        var fileIds: FileIds?,
        @Expose
        @SerializedName("extractedData")
        var extractedData: List<Field>?,
        @Expose
        @SerializedName("issuingCountry")
        var issuingCountry: String?,
        @Expose
        @SerializedName("documentType")
        var documentType: String?,
        @Expose
        @SerializedName("conclusion")
        var conclusion: String?,
        @Expose
        @SerializedName("photoIssues")
        var photoIssues: PhotoIssues?,
        @Expose
        @SerializedName("ageRestrictions")
        var ageRestrictions: AgeRestrictions?,
        @Expose
        @SerializedName("sideComposition")
        var composition: String?
) : BaseResponse() {
}
