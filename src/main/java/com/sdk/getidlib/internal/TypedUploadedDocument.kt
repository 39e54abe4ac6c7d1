/*
 * Models the checked state of an uploaded document as nested sealed hierarchies. Acceptable
 * results carry complete or partial document data with OCR output. Unacceptable results carry a
 * retake reason.
 */
package com.sdk.getidlib.internal

/**
 * Outcome of checking an uploaded document: either acceptable, or not acceptable
 * together with the reason why the document must be retaken.
 */
sealed class TypedUploadedDocument {
    sealed class Acceptable(val document: AcceptableDocument): TypedUploadedDocument()

    sealed class NotAcceptable(val retakeReason: RetakeReason): TypedUploadedDocument()

    /**
     * Complete wraps a CompleteDocument and NotComplete wraps a NotCompleteDocument, so the number
     * of captured sides is visible from the type.
     */
    sealed class AcceptableDocument {

        sealed class Complete(
            val document: CompleteDocument): AcceptableDocument()

        sealed class NotComplete(
            val document: NotCompleteDocument): AcceptableDocument()

        /**
         * Either a front string alone or front and back strings, each shape keeping its OCRResult.
         */
        sealed class CompleteDocument {
            data class Single(
                val front: String,
                val ocrResult: OCRResult
            )


            data class FrontBack(
                val front: String,
                val back: String,
                val ocrResult: OCRResult
            )

        }

        /**
         * Exactly one side, front or back, together with the OCRResult for it.
         */
        sealed class NotCompleteDocument {
            data class Front(
                val front: String,
                val ocrResult: OCRResult
            )

            data class Back(
                val back: String,
                val ocrResult: OCRResult
            )

        }
    }

    /**
     * PhotoIssues is the only reason that carries data; the other reasons hold no fields.
     */
    sealed class RetakeReason {
        internal sealed class NoDocument : RetakeReason()
        internal sealed class UnacceptableDocumentType: RetakeReason()
        internal sealed class UnacceptableCountry: RetakeReason()
        /**
         * Issues are kept in two separate lists, one for the front side and one for the back side.
         */
        internal sealed class PhotoIssues(val front: List<DocumentPhotoIssue>, val back: List<DocumentPhotoIssue>): RetakeReason()


    }
}
