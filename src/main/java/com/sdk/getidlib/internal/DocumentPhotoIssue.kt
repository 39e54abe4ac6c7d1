/*
 * Maps the string codes of document photo problems to enum constants; getDocumentPhotoIssue scans
 * all values for an exact, case-sensitive match on rawValue and returns null when none matches.
 */
package com.sdk.getidlib.internal

enum class DocumentPhotoIssue(val rawValue: String) {
    BLUR("blur"),
    DARK("dark"),
    GLARE("glare"),
    DOCUMENT_BORDER_IS_OUT_OF_FRAME("document-border-is-out-of-frame"),
    DOCUMENT_IS_CLOSE_TO_BORDERS("document-is-close-to-borders");

    companion object {
        fun getDocumentPhotoIssue(rawValue: String): DocumentPhotoIssue? {
            return DocumentPhotoIssue.values().firstOrNull { it.rawValue == rawValue }
        }
    }
}
