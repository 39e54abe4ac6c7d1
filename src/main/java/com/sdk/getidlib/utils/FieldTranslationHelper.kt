/*
 * Maps a profile field identifier to its localized display name through Localization, passing any
 * unknown identifier back unchanged.
 */
package com.sdk.getidlib.utils

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.TranslationKey

object FieldTranslationHelper {

    fun getTranslatedField(field: String): String {
        // Matching is exact and case-sensitive on hyphenated identifiers; unlike
        // FormFieldCreator.createFormField it does not lowercase input or accept spaced forms such
        // as first name, so First-Name falls to the else branch.
        val key = when (field) {
            "address" -> TranslationKey.PROFILEDATA_FIELDCATEGORIES_ADDRESS
            "nationality" -> TranslationKey.PROFILEDATA_FIELDCATEGORIES_NATIONALITY
            "country-of-residence" -> TranslationKey.PROFILEDATA_FIELDCATEGORIES_COUNTRYOFRESIDENCE
            "city-of-residence" -> TranslationKey.PROFILEDATA_FIELDCATEGORIES_CITYOFRESIDENCE
            "phone-number" -> TranslationKey.PROFILEDATA_FIELDCATEGORIES_PHONE
            "document-number" -> TranslationKey.PROFILEDATA_FIELDCATEGORIES_DOCUMENTNUMBER
            "personal-number" -> TranslationKey.PROFILEDATA_FIELDCATEGORIES_PERSONALNUMBER
            "sex", "gender" -> TranslationKey.PROFILEDATA_FIELDCATEGORIES_SEX
            "date-of-issue" -> TranslationKey.PROFILEDATA_FIELDCATEGORIES_DATEOFISSUE
            "date-of-expiry" -> TranslationKey.PROFILEDATA_FIELDCATEGORIES_DATEOFEXPIRY
            "date-of-birth" -> TranslationKey.PROFILEDATA_FIELDCATEGORIES_DATEOFBIRTH
            "email" -> TranslationKey.PROFILEDATA_FIELDCATEGORIES_EMAIL
            "first-name" -> TranslationKey.PROFILEDATA_FIELDCATEGORIES_FIRSTNAME
            "last-name" -> TranslationKey.PROFILEDATA_FIELDCATEGORIES_LASTNAME
            else -> return field
        }

        // Reached only for the listed identifiers; sex and gender share one key, so both show the
        // same label.
        return Localization.translation(key)
    }

}
