/*
 * Predicates for form values, plus factories that pair one predicate with an error message as
 * InputValidator arrays. multiValidateWithErrorTextView runs such an array on an EditText and
 * shows the first failure in its TextInputLayout.
 */
package com.sdk.getidlib.helpers

import android.util.Patterns
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.sdk.getidlib.utils.FormFieldCreator

/**
 * Checks of form values; the checks shared with the form parsing and prefill are those of
 * NameValidator and FormFieldCreator.
 */
object ValidationHelper {

    fun isValidName(value: String) = NameValidator.isValidName(value)

    /**
     * A null or empty mask accepts every value; otherwise the whole value must match it.
     */
    fun isValidValueWithMask(value: String, regexp: String?) =
        regexp.isNullOrEmpty() || Regex(regexp).matches(value)

    /**
     * Digits, letters and '-'.
     */
    fun isValidNumber(value: String) = value.isNotEmpty() && value.all { it.isLetterOrDigit() || it == '-' }

    /**
     * matches() needs the whole value to fit the platform pattern, not just a part of it.
     */
    fun isValidPhoneNumber(value: String) = Patterns.PHONE.matcher(value).matches()

    fun isValidEmail(value: String) = Patterns.EMAIL_ADDRESS.matcher(value).matches()

    /**
     * A null value fails at once, before FormFieldCreator is called; the same holds for country
     * and sex.
     */
    fun isValidDate(value: String?) = value != null && FormFieldCreator.validateDate(value)

    fun isValidCountry(value: String?) = value != null && FormFieldCreator.validateCountry(value)

    fun isValidSex(value: String?) = value != null && FormFieldCreator.validateGender(value)

    /**
     * Each factory wraps a single check in a one-element array, which is the shape
     * multiValidateWithErrorTextView takes.
     */
    fun notEmptyValidator(errorMessage: String) =
        arrayOf(InputValidator({ it.isNotEmpty() }, errorMessage))

    fun getEmailFieldValidators(errorMessage: String) =
        arrayOf(InputValidator(::isValidEmail, errorMessage))

    fun getNameFieldValidators(errorMessage: String) =
        arrayOf(InputValidator(::isValidName, errorMessage))

    fun getNumberFieldValidators(errorMessage: String) =
        arrayOf(InputValidator(::isValidNumber, errorMessage))

    fun getPhoneNumberFieldValidators(errorMessage: String) =
        arrayOf(InputValidator(::isValidPhoneNumber, errorMessage))

    /**
     * No validator when the field has no mask.
     */
    fun getMaskValidators(regexp: String?, errorMessage: String): Array<InputValidator> =
        if (regexp.isNullOrEmpty()) emptyArray()
        else arrayOf(InputValidator({ isValidValueWithMask(it, regexp) }, errorMessage))
}

/**
 * On each change shows the message of the first validator the text fails in textInputLayout, or
 * clears the error when all pass.
 */
fun EditText.multiValidateWithErrorTextView(
    validators: Array<InputValidator>,
    textInputLayout: TextInputLayout
) {
    // Runs only after edits, so text already in the field is not checked until it changes.
    // Example: with [notEmpty, email] and empty text, the not-empty message shows. A mask check
    // recompiles its Regex on every change.
    addTextChangedListener(SimpleTextWatcher(afterChanged = { text ->
        textInputLayout.error = validators.firstOrNull { !it.validator(text.toString()) }?.errorMessage
    }))
}
