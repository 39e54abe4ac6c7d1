/*
 * Pairs each document-sides conclusion constant with its lowercase, hyphenated string form.
 */
package com.sdk.getidlib.model.entity.documents

/**
 * value holds the exact text, for example BACK_SIDE_MISSING has value back-side-missing, so a
 * received string has to be matched against value, not against the constant name.
 */
internal enum class DocumentSidesConclusionEnum(val value: String) {
    OK("ok"),
    ALL_SIDES_PROVIDED("all-sides-provided"),
    BACK_SIDE_MISSING("back-side-missing"),
    FRONT_SIDE_MISSING("front-side-missing"),
    DIFFERENT_DOCUMENTS("different-documents"),
    UNKNOWN_SIDES("unknown-sides"),
    PHOTO_ISSUES("photo-issues"),
    UNACCEPTABLE_DOCUMENT_TYPE("unacceptable-document-type"),
    UNACCEPTABLE_COUNTRY("unacceptable-country"),
    EXPIRED("expired"),
    TOO_YOUNG("too-young"),
    TOO_OLD("too-old");
}
