/*
 * Turns configuration Fields into FormField objects for the profile data form. createFormField
 * sets the title, category and value type from the field type; the two list methods run it over
 * every entry, and validAndCreateFormFieldsList also drops fields whose prefilled value fails the
 * check for that value type. The validators are public and can also be called on their own.
 */
package com.sdk.getidlib.utils

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.helpers.empty
import com.sdk.getidlib.model.app.form.CategoryType
import com.sdk.getidlib.model.app.form.FormField
import com.sdk.getidlib.model.app.form.FormValueType
import com.sdk.getidlib.model.entity.configuration.Fields
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

object FormFieldCreator {

    /**
     * Keeps input order and drops nothing; an empty input gives an empty list.
     */
    fun createFormFieldsList(list: List<Fields>): List<FormField> {
        val result = ArrayList<FormField>()
        list.map {
            createFormField(it)
        }.forEach {
            result.add(it)
        }

        return result
    }

    /**
     * Returns a subset of what createFormFieldsList would return, in the same order.
     */
    fun validAndCreateFormFieldsList(list: List<Fields>): List<FormField> {
        val result = ArrayList<FormField>()
        list.map {
            createFormField(it)
        }.forEach {
            // Only COUNTRY, DATE, SEX and TEXT values are checked; BOOLEAN and any other type
            // pass. A TEXT field whose content was null has an empty value and is removed.
            val valid = when(it.valueType) {
                FormValueType.COUNTRY -> validateCountry(value = it.value)
                FormValueType.DATE -> validateDate(value = it.value)
                FormValueType.SEX ->  validateGender(value = it.value)
                FormValueType.TEXT ->  validateText(value = it.value)
                else -> true
            }
            if (valid)
                result.add(it)
        }

        return result
    }


    fun createFormField(field: Fields): FormField {

        // Every field starts as TEXT holding the raw content, or an empty string when content is
        // null; the when below then sets title and category and may change the value type.
        val formField = FormField(
            valueType = FormValueType.TEXT,
            fieldType = field.fieldType,
            value = field.content ?: String.empty,
            isRequired = field.required,
            displayHint = field.displayHint,
            hint = field.hint
        )

        // The field type is lowercased first, so Date-Of-Birth matches; several entries also
        // accept a spaced form, like first name.
        formField.category = when(field.fieldType.lowercase()) {
            "address" -> {
                formField.title = Localization.translation(TranslationKey.PROFILEDATA_FIELDCATEGORIES_ADDRESS)
                CategoryType.ADDRESS
            }
            "date of birth", "date-of-birth" -> {
                formField.title = Localization.translation(TranslationKey.PROFILEDATA_FIELDCATEGORIES_DATEOFBIRTH)
                formField.valueType = FormValueType.DATE
                CategoryType.DATE_OF_BIRTH
            }
            "date-of-issue" -> {
                formField.title = Localization.translation(TranslationKey.PROFILEDATA_FIELDCATEGORIES_DATEOFISSUE)
                formField.valueType = FormValueType.DATE
                CategoryType.DATE_OF_ISSUE
            }
            "date-of-expiry" -> {
                formField.title = Localization.translation(TranslationKey.PROFILEDATA_FIELDCATEGORIES_DATEOFEXPIRY)
                formField.valueType = FormValueType.DATE
                CategoryType.DATE_OF_EXPIRY
            }
            "document-number" -> {
                formField.title = Localization.translation(TranslationKey.PROFILEDATA_FIELDCATEGORIES_DOCUMENTNUMBER)
                CategoryType.DOCUMENT_NUMBER
            }
            "email" -> {
                formField.title = Localization.translation(TranslationKey.PROFILEDATA_FIELDCATEGORIES_EMAIL)
                CategoryType.EMAIL
            }
            "first name", "first-name" -> {
                formField.title = Localization.translation(TranslationKey.PROFILEDATA_FIELDCATEGORIES_FIRSTNAME)
                CategoryType.FIRST_NAME
            }
            "last name", "last-name" -> {
                formField.title = Localization.translation(TranslationKey.PROFILEDATA_FIELDCATEGORIES_LASTNAME)
                CategoryType.LAST_NAME
            }
            "sex", "gender" -> {
                formField.title = Localization.translation(TranslationKey.PROFILEDATA_FIELDCATEGORIES_SEX)
                formField.valueType = FormValueType.SEX
                CategoryType.SEX
            }
            "city-of-residence" -> {
                formField.title = Localization.translation(TranslationKey.PROFILEDATA_FIELDCATEGORIES_CITYOFRESIDENCE)
                CategoryType.CITY_OF_RESIDENCE
            }
            "country-of-residence" -> {
                formField.title = Localization.translation(TranslationKey.PROFILEDATA_FIELDCATEGORIES_COUNTRYOFRESIDENCE)
                formField.valueType = FormValueType.COUNTRY
                CategoryType.COUNTRY_OF_RESIDENCE
            }
            "nationality" -> {
                formField.title = Localization.translation(TranslationKey.PROFILEDATA_FIELDCATEGORIES_NATIONALITY)
                formField.valueType = FormValueType.COUNTRY
                CategoryType.NATIONALITY
            }
            "phone-number" -> {
                formField.title = Localization.translation(TranslationKey.PROFILEDATA_FIELDCATEGORIES_PHONE)
                CategoryType.PHONE_NUMBER
            }
            "personal-number" -> {
                formField.title = Localization.translation(TranslationKey.PROFILEDATA_FIELDCATEGORIES_PERSONALNUMBER)
                CategoryType.PERSONAL_NUMBER
            }
            else -> {
                // Unrecognized types become CUSTOM; only a content type of exactly boolean
                // switches the value type, and both branches take the title from label, then
                // category, then the raw field type.
                if (field.contentType == "boolean") {
                    formField.title = field.label ?: field.category ?: field.fieldType
                    formField.valueType = FormValueType.BOOLEAN
                } else {
                    formField.title = field.label ?: field.category ?: field.fieldType
                    formField.valueType = FormValueType.TEXT
                }
                CategoryType.CUSTOM
            }
        }
        return formField
    }

    /**
     * Accepts 1 to 256 characters; a string of spaces still passes, since only emptiness is
     * checked.
     */
    fun validateText(value: String) = value.isNotEmpty() && value.length <= 256

    /**
     * Case-sensitive, so Male or MALE fail.
     */
    fun validateGender(value: String) = value == "female" || value == "male"

    fun validateDate(value: String): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // Non-lenient parsing rejects out-of-range parts such as month 13 instead of rolling them
        // into the next year.
        sdf.isLenient = false
        return try {
            sdf.parse(value)
            true
        } catch (e: ParseException) {
            false
        }
    }

    /**
     * Needs exactly three uppercase letters: USA passes, while usa and US1 fail because lowercase
     * letters and digits are not uppercase.
     */
    fun validateCountry(value: String) =
        value.length == 3 && value.toCharArray().filter { it.isUpperCase() }.size == value.length

}
