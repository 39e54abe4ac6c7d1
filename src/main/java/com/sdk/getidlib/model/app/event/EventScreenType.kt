/*
 * Groups string identifiers for the flow's screens as compile-time constants, so callers use these
 * hyphenated values instead of literals. Front-or-single capture uses "front-or-single" as SINGLE,
 * while FRONT is plain "front".
 */
package com.sdk.getidlib.model.app.event

object EventScreenType {
    const val WELCOME = "welcome"
    const val PICK_DOCUMENT_IMAGE = "document-source-choice"

    const val DOCUMENT_TYPE = "document-type"

    const val SINGLE_GUIDELINE = "single-guide"
    const val FRONT_GUIDELINE = "front-or-single-guide"
    const val BACK_GUIDELINE = "back-guide"

    const val FRONT = "front"
    const val BACK = "back"
    const val SINGLE = "front-or-single"
    const val DOCUMENT_FROM_GALLERY = "document-from-gallery"

    const val VIDEO_PREVIEW = "video-preview"

    const val SELFIE_GUIDELINE = "selfie-guide"
    const val SELFIE = "selfie"
    const val VIDEO_RECORDING = "video"

    const val FORM = "form"
    const val THANK_YOU = "thank-you"

    const val CONSENT = "consent"
    const val LOADING = "loading"

    const val LIVENESS = "liveness"
}
