/*
 * Validates a challenge's answered input fields and returns a copy of the challenge in which every
 * select, text and number field carries either an error or null. Only a POSITIVE button choice
 * triggers validation; other choices return the challenge as given. hasAnyFieldValue then reports
 * whether a layout has any field with an error.
 */
package app.auth

import app.authn.AuthenticationPrompt
import app.authn.ErrorType
import app.authn.InputFields
import app.authn.Polarity
import com.fensatia.customerauthn.sdk.ChallengeAnswer
import com.fensatia.customerauthn.sdk.NumberInputField
import com.fensatia.customerauthn.sdk.SelectInputField
import com.fensatia.customerauthn.sdk.TextInputField
import com.fensatia.customerauthn.sdk.internal.challengecustomer.ChallengeDto
import com.fensatia.customerauthn.sdk.internal.inputfields.InputFieldsImpl

class ChallengeAnswerApplier(private val errorFactory: ErrorFactory) : ChallengeProcessor {

    override fun applyAnswer(challenge: AuthenticationPrompt, answer: ChallengeAnswer): AuthenticationPrompt {
        // Non-positive buttons skip validation, so field errors from an earlier pass stay in
        // place.
        if (answer.selectedButtonRole != Polarity.POSITIVE) {
            return challenge
        }

        val previousSelect = challenge.layout.selectFields
        val newSelect = mutableMapOf<String, SelectInputField>()
        for (i in previousSelect.values) {
            val answers = i.answers
            // Checks run in order: missing required answers, then values outside the offered list,
            // then selection count. A non-required field with an empty, non-null list still
            // reaches the count check, so with minToSelect 1 it gets FIELD_NUM_SELECTIONS_INVALID.
            val error = if (i.required && answers.isNullOrEmpty()) {
                errorFactory.createError(ErrorType.FIELD_NOT_SET)
            } else {
                when {
                    answers != null -> {
                        if (answers.any { a -> !i.values.contains(a) }) {
                            errorFactory.createError(ErrorType.FIELD_SELECTION_INVALID)
                        } else {
                            // Bounds are inclusive: with minToSelect 1 and maxToSelect 2, three
                            // valid picks fail and two pass.
                            if (answers.size > i.maxToSelect || answers.size < i.minToSelect) {
                                errorFactory.createError(ErrorType.FIELD_NUM_SELECTIONS_INVALID)
                            } else {
                                null
                            }
                        }
                    }
                    else -> {
                        null
                    }
                }
            }

            // Results are keyed by inputID, so two fields sharing an ID leave only the last one.
            newSelect[i.inputID] = i.copy(error = error)
        }

        val previousText = challenge.layout.textFields
        val newText = mutableMapOf<String, TextInputField>()
        for (i in previousText.values) {
            val answer1 = i.answer
            val error = if (i.required && answer1 == null) {
                errorFactory.createError(ErrorType.FIELD_NOT_SET)
            } else if (answer1 != null && (answer1.length < i.minLength || answer1.length > i.maxLength)) {
                errorFactory.createError(ErrorType.FIELD_LENGTH_INVALID)
            } else {
                null
            }

            newText[i.inputID] = i.copy(error = error)
        }

        val previousNumber = challenge.layout.numberFields
        val newNumber = mutableMapOf<String, NumberInputField>()
        for (i in previousNumber.values) {
            val answer2 = i.answer
            val error = if (i.required && answer2 == null) {
                errorFactory.createError(ErrorType.FIELD_NOT_SET)
            } else if (answer2 != null && (answer2 < i.min || answer2 > i.max)) {
                errorFactory.createError(ErrorType.FIELD_INVALID)
            } else {
                null
            }

            newNumber[i.inputID] = i.copy(error = error)
        }

        return ChallengeDto(
            subtitle = challenge.subtitle,
            title = challenge.title,
            text = challenge.text,
            buttons = challenge.buttons,
            attributes = challenge.attributes,
            authentication = challenge.authentication,
            layout = InputFieldsImpl(newSelect, newText, newNumber),
            customDataSets = challenge.customDataSets
        )
    }

    /**
     * True only when at least one field has a non-null error; an empty field list gives false.
     */
    override fun hasAnyFieldValue(inputFields: InputFields): Boolean {
        val firstWithError = inputFields.fields.firstOrNull { it.error != null }
        return inputFields.fields.isNotEmpty() &&
                firstWithError != null
    }
}
