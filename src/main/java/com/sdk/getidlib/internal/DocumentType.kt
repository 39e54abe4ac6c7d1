/*
 * Maps document types to their hyphenated wire strings and resolves those strings back to types.
 */
package com.sdk.getidlib.internal

enum class DocumentType(val rawValue: String) {
    PASSPORT("passport"),
    DRIVING_LICENCE("driving-licence"),
    ID_CARD("id-card"),
    RESIDENCE_PERMIT("residence-permit"),
    VOTER_CARD("voter-card"),
    DOMESTIC_PASSPORT("domestic-passport");
    companion object {
        /**
         * This list starts with ID_CARD, not with the first declared value, and allDocumentTypes
         * below uses the same order.
         */
        fun allDocumentNames(): List<String> {
            return listOf(ID_CARD.rawValue, PASSPORT.rawValue, DRIVING_LICENCE.rawValue, RESIDENCE_PERMIT.rawValue, VOTER_CARD.rawValue, DOMESTIC_PASSPORT.rawValue)
        }
        fun allDocumentTypes(): List<DocumentType> {
            return listOf(ID_CARD, PASSPORT, DRIVING_LICENCE, RESIDENCE_PERMIT, VOTER_CARD, DOMESTIC_PASSPORT)
        }
        /**
         * Scans every value in declaration order. It returns null for a null or unmatched string.
         */
        fun getDocumentType(rawValue: String?): DocumentType? {
            for (e in values()) {
                if (e.rawValue == rawValue) {
                    return e
                }
            }
            return null
        }
    }
}
