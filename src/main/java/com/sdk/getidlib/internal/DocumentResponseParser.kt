/*
 * Turns a JSON document-check response into an UploadedDocument. decode parses the JSON into
 * DocumentData, cleans its conclusion, document type, extracted fields and issuing country, and
 * then hands it to validate. validate makes the conclusion agree with the file IDs that are
 * present, clears IDs the conclusion rules out, and builds the result. makeOCRResult supplies the
 * OCR part only for conclusions that allow it.
 */
package com.sdk.getidlib.internal

import com.sdk.getidlib.model.app.document.DocumentEnum
import com.sdk.getidlib.model.entity.documents.DocumentData
import com.sdk.getidlib.model.entity.documents.DocumentSidesConclusionEnum
import com.google.gson.Gson
import java.util.Locale

internal class DocumentResponseParser {

    /**
     * Every cleaning step reads and writes the same parsed object, so validate sees the cleaned
     * values. For example, "est" becomes "EST", while "EE" or a four-letter code becomes null.
     * Extracted fields with an unknown type are dropped, and a list left empty is stored as null
     * rather than as an empty list.
     */
    fun decode(jsonData: String): UploadedDocument {
        // decode
        val decoder =  Gson()
        // Whatever Gson.fromJson returns is mutated in place by the steps below, so their order matters.
        val file = decoder.fromJson(jsonData, DocumentData::class.java)

        // // default the conclusion when none is given
        file.conclusion = file.conclusion ?: "ok"

        // // make sure document type is valid
        file.documentType =
            if (DocumentEnum.values().map { it.documentName }.contains(file.documentType)) file.documentType else null

        // // make sure fields are valid
        file.extractedData = (file.extractedData ?: arrayListOf())
            .filter { FieldType.values().map { it.rawValue }.contains(it.fieldType) }
            .let { if (it.isEmpty()) null else it }

        // // make sure issuing country is valid
        file.issuingCountry = file.issuingCountry
            .let { if (it != null && it.count() == 3) it.uppercase(Locale.ROOT) else null }

        // // validate
        return file.validate()
    }

    /**
     * Rewrites the conclusion from the file IDs that are present, then builds the immutable
     * UploadedDocument from the mutated fields.
     */
    private fun DocumentData.validate(): UploadedDocument {
        // reported photo issues override the conclusion
        this.conclusion = if (this.photoIssues != null) {
            DocumentSidesConclusionEnum.PHOTO_ISSUES.value
        } else {
            this.conclusion
        }

        // This is a snapshot taken after the photo-issue override. The branches below reassign
        // this.conclusion, but they choose their path using this fixed value.
        val conclusion = this.conclusion

        // OK or BACK_SIDE_MISSING without a front ID is downgraded. With only a back ID it becomes
        // FRONT_SIDE_MISSING, and with neither ID it becomes UNKNOWN_SIDES. When a front ID
        // exists, the conclusion is left as it is.
        if (conclusion == DocumentSidesConclusionEnum.OK.value || conclusion == DocumentSidesConclusionEnum.BACK_SIDE_MISSING.value) {
            if (this.fileIds?.front == null) {
                this.conclusion = if (this.fileIds?.back != null) {
                    DocumentSidesConclusionEnum.FRONT_SIDE_MISSING.value
                } else {
                    DocumentSidesConclusionEnum.UNKNOWN_SIDES.value
                }
            }
        }
        else if (conclusion == DocumentSidesConclusionEnum.FRONT_SIDE_MISSING.value) {
            // FRONT_SIDE_MISSING is kept only when a back ID backs it up.
            if (this.fileIds?.back == null) {
                this.conclusion = DocumentSidesConclusionEnum.UNKNOWN_SIDES.value
            }
        }
        else if (conclusion == DocumentSidesConclusionEnum.DIFFERENT_DOCUMENTS.value) {
            // Deciding that two sides differ needs both sides, so a missing side makes the result
            // UNKNOWN_SIDES.
            if (this.fileIds?.front == null || this.fileIds?.back == null) {
                this.conclusion = DocumentSidesConclusionEnum.UNKNOWN_SIDES.value
            }
        }
        else if (conclusion == DocumentSidesConclusionEnum.UNACCEPTABLE_DOCUMENT_TYPE.value) {
            // Clearing the IDs means the result's FileIDs has null front and back.
            this.fileIds = null
        }
        else if (conclusion == DocumentSidesConclusionEnum.UNACCEPTABLE_COUNTRY.value) {
            this.fileIds = null
            this.issuingCountry = null
        }
        else if (conclusion == DocumentSidesConclusionEnum.PHOTO_ISSUES.value || conclusion == DocumentSidesConclusionEnum.EXPIRED.value) {
            // A conclusion forced to PHOTO_ISSUES above also lands here, so its IDs are discarded.
            this.fileIds = null
        }
        else {
            // Any other conclusion string is derived again from the IDs alone. For example, a
            // front ID gives OK, a back ID alone gives FRONT_SIDE_MISSING, and no ID gives
            // UNKNOWN_SIDES.
            this.conclusion =
                if (this.fileIds?.front != null) {
                    DocumentSidesConclusionEnum.OK.value
                } else if (this.fileIds?.back != null) {
                    DocumentSidesConclusionEnum.FRONT_SIDE_MISSING.value
                } else {
                    DocumentSidesConclusionEnum.UNKNOWN_SIDES.value
                }
        }

        // unknown or missing conclusions count as OK
        val uploadedConclusion = this.conclusion
            .let { c -> c?.let { UploadedDocument.Conclusion.getConclusion(it) } ?: UploadedDocument.Conclusion.OK }

        // OCR data is attached only for OK, FRONT_SIDE_MISSING and BACK_SIDE_MISSING. Photo issues
        // are included when either side has a list. Unrecognised issue strings are dropped, and a
        // missing side becomes an empty list.
        return UploadedDocument(
            fileIds = UploadedDocument.FileIDs(
                front = this.fileIds?.front,
                back = this.fileIds?.back
            ),
            conclusion = uploadedConclusion,
            ocrResult = if ((uploadedConclusion == UploadedDocument.Conclusion.OK)
                || (uploadedConclusion == UploadedDocument.Conclusion.FRONT_SIDE_MISSING)
                || (uploadedConclusion == UploadedDocument.Conclusion.BACK_SIDE_MISSING)){
                makeOCRResult(this)
            } else {
                null
            },
            photoIssues = if (this.photoIssues?.front != null || this.photoIssues?.back != null) UploadedDocument.PhotoIssues(
                front = this.photoIssues?.front?.mapNotNull { DocumentPhotoIssue.getDocumentPhotoIssue(it) } ?: emptyList(),
                back = this.photoIssues?.back?.mapNotNull {DocumentPhotoIssue.getDocumentPhotoIssue(it)  } ?: emptyList()
            ) else null
        )
    }

    /**
     * Keeps only extracted entries that have both a recognised field type and content. It returns
     * null when nothing useful is left.
     */
    private fun makeOCRResult(file: DocumentData): OCRResult? {
        val result = OCRResult(
            issuingCountry = file.issuingCountry,
            documentType = DocumentType.getDocumentType(file.documentType),
            extractedData = file.extractedData?.let {
                it.mapNotNull { it ->
                    val fieldType = FieldType.getFieldType(it.fieldType ?: "")
                    val content = it.content
                    if ((fieldType != null) && (content != null)) {
                        FilledField(fieldType, content)
                    } else {
                        null
                    }
                }
            } ?: emptyList()
        )
        // For example, with no country, an unknown document type and no usable fields, the caller
        // stores null instead of an empty OCRResult.
        if ((result.issuingCountry == null)
            && (result.documentType == null)
            && result.extractedData.isNullOrEmpty())
        {
            return null
        }
        return result
    }

}
