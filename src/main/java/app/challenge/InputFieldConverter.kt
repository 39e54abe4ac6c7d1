/*
 * Turns an InputFields layout into maps, one per field. convertInputField builds the keys that
 * every field shares, and the number, select and text converters add their own keys to that same
 * mutable map. convert gathers four lists. allInputFields carries only the shared keys for every
 * field, and the typed lists come from the values of the layout's per-kind maps, whose keys are
 * not kept.
 */
package app.challenge

import app.authn.InputField
import app.authn.InputFields
import app.error.ErrorConverter
import com.fensatia.customerauthn.sdk.NumberInputField
import com.fensatia.customerauthn.sdk.SelectInputField
import com.fensatia.customerauthn.sdk.TextInputField

class InputFieldConverter(private val errorConverter: ErrorConverter) {
    private fun convertInputField(inputField: InputField): MutableMap<String, Any?> {
        val map = mutableMapOf<String, Any?>(
            "inputID" to inputField.inputID,
            "type" to inputField.type.name,
            "attribute" to inputField.attribute.toString(),
            "required" to inputField.required,
        )

        // orderID and error are put in the map only when they are non-null, so consumers must
        // handle these keys being absent. orderID is narrowed with toInt().
        inputField.orderID?.let { map["orderID"] = it.toInt() }
        inputField.error?.let { map["error"] = errorConverter.convert(it) }
        return map
    }

    private fun convertInputFields(inputFields: List<InputField>): List<MutableMap<String, Any?>> =
        inputFields.map(::convertInputField)

    private fun convertNumberInputFields(numberInputFields: Collection<NumberInputField>): List<MutableMap<String, Any?>> =
        numberInputFields.map { field ->
            convertInputField(field).also {
                it["min"] = field.min
                it["max"] = field.max
                it["label"] = field.label
                // hint falls back to an empty string when null, as for select and text fields.
                it["hint"] = field.hint ?: ""
                it["masked"] = field.masked
                // Unlike select and text fields, a null defaultValue leaves the key out instead of
                // storing an empty string.
                field.defaultValue?.let { it1 -> it["defaultValue"] = it1 }
            }
        }

    private fun convertSelectInputFields(selectInputFields: Collection<SelectInputField>): List<MutableMap<String, Any?>> =
        selectInputFields.map { field ->
            convertInputField(field).also {
                // toList() stores a new List in the map, whatever collection type values has.
                it["values"] = field.values.toList()
                it["minToSelect"] = field.minToSelect
                it["maxToSelect"] = field.maxToSelect
                it["label"] = field.label
                it["hint"] = field.hint ?: ""
                it["defaultValue"] = field.defaultValue ?: ""
            }
        }

    private fun convertTextInputFields(textInputFields: Collection<TextInputField>): List<MutableMap<String, Any?>> =
        textInputFields.map { field ->
            convertInputField(field).also {
                it["minLength"] = field.minLength
                it["maxLength"] = field.maxLength
                it["label"] = field.label
                it["hint"] = field.hint ?: ""
                it["defaultValue"] = field.defaultValue ?: ""
                it["masked"] = field.masked
            }
        }

    fun convert(inputFields: InputFields): Map<String, Any> = mapOf(
        "allInputFields" to convertInputFields(inputFields.fields),
        "numberInputFields" to convertNumberInputFields(inputFields.numberFields.values),
        "selectInputFields" to convertSelectInputFields(inputFields.selectFields.values),
        "textInputFields" to convertTextInputFields(inputFields.textFields.values),
    )
}
