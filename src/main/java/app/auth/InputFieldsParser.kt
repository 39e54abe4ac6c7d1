/*
 * Builds the input form described by an auth message's choices. Each choice's text is decoded as
 * an InputFieldDto. The elements are then grouped by type, and each element's data is decoded
 * again into a select, text or number description, keyed by inputID. Phone-number, text and email
 * elements all become text fields. Anything that fails either decode is skipped, so a malformed
 * entry drops only that one field.
 */
package app.auth

import app.authn.InputType
import app.sdk.Message
import app.authn.InputFields
import com.fensatia.customerauthn.sdk.NumberInputField
import com.fensatia.customerauthn.sdk.SelectInputField
import com.fensatia.customerauthn.sdk.TextInputField
import com.fensatia.customerauthn.sdk.internal.inputfields.InputFieldDto
import com.fensatia.customerauthn.sdk.internal.inputfields.InputFieldsImpl
import com.fensatia.customerauthn.sdk.internal.inputfields.NumberInputDto
import com.fensatia.customerauthn.sdk.internal.inputfields.SelectInputDto
import com.fensatia.customerauthn.sdk.internal.inputfields.TextInputDto
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.decodeFromJsonElement

class InputFieldsParser : InputFieldsFactory {

    /**
     * Types rendered as free-text input; each of them is decoded with the TextInputDto shape.
     */
    private val supportedTypes = listOf(InputType.PHONE_NUMBER, InputType.TEXT, InputType.EMAIL)

    override fun parse(auth: Message): InputFields {
        // All input fields; text boxes that fail to parse are skipped
        val textBoxes = auth.choices
        val json = JsonConfig.json
        val allElements = textBoxes
            .mapNotNull { choice ->
                val text = choice.text
                // Decoding errors are swallowed so one bad choice does not fail the whole form;
                // with no choices, all three maps come back empty.
                runCatching {
                    json.decodeFromString<InputFieldDto>(text)
                }.getOrNull()
            }
        // Selects
        val selects: MutableMap<String, SelectInputField> = mutableMapOf()
        val selectElements = allElements.filter { it.type == InputType.SELECT }
        for (selectElement in selectElements) {
            // The outer DTO's data holds the type-specific JSON; a select whose data does not fit
            // SelectInputDto is skipped via continue.
            val select = runCatching {
                JsonConfig.json.decodeFromJsonElement<SelectInputDto>(selectElement.data)
            }.getOrNull() ?: continue
            // Keyed by inputID, so a later element with a duplicate ID replaces an earlier one of
            // the same kind.
            selects[selectElement.inputID] = SelectInputField(
                label = select.label,
                values = select.values,
                minToSelect = select.minToSelect,
                hint = select.hint,
                defaultValue = select.defaultValue,
                maxToSelect = select.maxToSelect,
                inputID = selectElement.inputID,
                type = selectElement.type,
                required = selectElement.required,
                orderID = selectElement.orderID
            )
        }

        // Text-inputs
        val texts: MutableMap<String, TextInputField> = mutableMapOf()
        // Example: elements of types EMAIL and NUMBER give one text field here and one number
        // field below; a SELECT element is not matched here.
        val inputElements = allElements.filter { supportedTypes.contains(it.type) }
        for (element in inputElements) {
            val input = runCatching {
                JsonConfig.json.decodeFromJsonElement<TextInputDto>(element.data)
            }.getOrNull() ?: continue

            // A missing masked flag becomes false; the other optional values pass through as
            // decoded.
            texts[element.inputID] = TextInputField(
                label = input.label,
                hint = input.hint,
                defaultValue = input.defaultValue,
                masked = input.masked ?: false,
                minLength = input.minLength,
                maxLength = input.maxLength,
                inputID = element.inputID,
                type = element.type,
                required = element.required,
                orderID = element.orderID
            )
        }

        // Number-inputs
        val numbers: MutableMap<String, NumberInputField> = mutableMapOf()
        val numberElements = allElements.filter { it.type == InputType.NUMBER }
        for (element in numberElements) {
            val numberInput = runCatching {
                JsonConfig.json.decodeFromJsonElement<NumberInputDto>(element.data)
            }.getOrNull() ?: continue

            numbers[element.inputID] = NumberInputField(
                label = numberInput.label,
                hint = numberInput.hint,
                defaultValue = numberInput.defaultValue,
                masked = numberInput.masked ?: false,
                min = numberInput.min,
                max = numberInput.max,
                inputID = element.inputID,
                type = element.type,
                required = element.required,
                orderID = element.orderID
            )
        }

        // Elements whose type is not select, one of the supported text types or number appear in
        // none of the maps.
        return InputFieldsImpl(
            selects = selects,
            texts = texts,
            numbers = numbers,
        )
    }
}
