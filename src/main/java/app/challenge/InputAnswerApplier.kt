/*
 * Writes answers from loosely typed maps back into the input fields of an AuthenticationPrompt's
 * layout. Answers arrive grouped by field kind, and each group is a list of maps that hold an
 * inputID and an answer. Each entry is matched by inputID to a field in the layout and set on that
 * field in place. Entries with a missing, non-String or unknown inputID are ignored.
 */
package app.challenge

import app.authn.AuthenticationPrompt
import com.fensatia.customerauthn.sdk.NumberInputField
import com.fensatia.customerauthn.sdk.SelectInputField
import com.fensatia.customerauthn.sdk.TextInputField

class InputAnswerApplier {
    private fun applyNumberAnswers(map: Map<String, NumberInputField>,
                                   kNumberInputFieldsAnswers: ArrayList<HashMap<String, *>>) {
        for (field in kNumberInputFieldsAnswers) {
            val inputId = field["inputID"] as? String
            // A value that isn't a Double, such as an Integer, casts to null, and the entry is
            // then skipped rather than applied.
            val answer = field["answer"] as? Double
            if (inputId != null && answer != null) {
                map[inputId]?.answer = answer
            }
        }
    }

    private fun applySelectAnswers(map: Map<String, SelectInputField>,
                                   kSelectInputFieldsAnswers: ArrayList<HashMap<String, *>>) {
        for (field in kSelectInputFieldsAnswers) {
            val answer = field["answers"] as? List<String>
            val inputId = field["inputID"] as? String
            // Select and text answers are set even when they are null, so a missing or mistyped
            // answer clears the field. Number answers are only written when they are non-null.
            if (inputId != null) {
                map[inputId]?.answers = answer
            }
        }
    }

    private fun applyTextAnswers(map: Map<String, TextInputField>,
                                 kTextInputFieldsAnswers: ArrayList<HashMap<String, *>>) {
        for (field in kTextInputFieldsAnswers) {
            val answer = field["answer"] as? String
            val inputId = field["inputID"] as? String
            if (inputId != null) {
                map[inputId]?.answer = answer
            }
        }
    }

    fun applyAnswers(challenge: AuthenticationPrompt,
                     inputFieldsAnswers: HashMap<String, ArrayList<HashMap<String, *>>>) {
        // A group key that is absent leaves that kind of field untouched.
        inputFieldsAnswers["selectInputFieldsAnswers"]?.let {
            applySelectAnswers(challenge.layout.selectFields, it)
        }
        inputFieldsAnswers["textInputFieldsAnswers"]?.let {
            applyTextAnswers(challenge.layout.textFields, it)
        }
        inputFieldsAnswers["numberInputFieldsAnswers"]?.let {
            applyNumberAnswers(challenge.layout.numberFields, it)
        }
    }
}
