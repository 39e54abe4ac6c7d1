/*
 * Holds what a document photo upload returned: a file ID per side, a conclusion, and an optional
 * OCR result and optional per-side photo issues. Conclusion's companion function turns a raw
 * string into a constant by matching its rawValue.
 */
package com.sdk.getidlib.internal

/// The result of uploading the document photos.
internal data class UploadedDocument (
    val fileIds: FileIDs,
    val conclusion: Conclusion,
    val ocrResult: OCRResult?,
    val photoIssues: PhotoIssues?
) {
    /**
     * Either side's ID may be null.
     */
    data class FileIDs(
            val front: String?,
            val back: String?
    )

    enum class Conclusion(val rawValue: String) {
        OK("ok"),
        BACK_SIDE_MISSING("back-side-missing"),
        FRONT_SIDE_MISSING("front-side-missing"),
        DIFFERENT_DOCUMENTS("different-documents"),
        UNKNOWN_SIDES("unknown-sides"),
        UNACCEPTABLE_DOCUMENT_TYPE("unacceptable-document-type"),
        UNACCEPTABLE_COUNTRY("unacceptable-country"),
        PHOTO_ISSUES("photo-issues"),
        EXPIRED("expired");

        companion object {
            /**
             * Scans the constants in order and returns the first whose rawValue equals the string
             * exactly, or null if none does; "photo_issues" or "OK" gives null.
             */
            fun getConclusion(rawValue: String) : Conclusion? {
                Conclusion.values().forEach {
                    if (it.rawValue == rawValue) {
                        return it
                    }
                }

                return null
            }
        }
    }

    data class PhotoIssues(
            val front: List<DocumentPhotoIssue>,
            val back: List<DocumentPhotoIssue>
    )
}
