/*
 * Maps each personal-data field to its hyphenated wire string. The parser uses getFieldType and
 * rawValue to keep only recognised fields.
 */
package com.sdk.getidlib.internal

enum class FieldType(val rawValue: String) {
    FIRST_NAME("first-name"),
    LAST_NAME("last-name"),
    PERSONAL_NUMBER("personal-number"),
    DOCUMENT_NUMBER("document-number"),
    PHONE_NUMBER("phone-number"),
    ADDRESS("address"),
    EMAIL("email"),
    CITY_OF_RESIDENCE("city-of-residence"),
    NATIONALITY("nationality"),
    COUNTRY_OF_RESIDENCE("country-of-residence"),
    DATE_OF_BIRTH("date-of-birth"),
    DATE_OF_ISSUE("date-of-issue"),
    DATE_OF_EXPIRY("date-of-expiry"),
    GENDER("gender");
    companion object {
        /**
         * Compares against every value in declaration order and returns null when nothing matches.
         */
        fun getFieldType(rawValue: String): FieldType? {
            for (e in values()) {
                if (e.rawValue == rawValue) {
                    return e
                }
            }
            return null
        }
    }
}
