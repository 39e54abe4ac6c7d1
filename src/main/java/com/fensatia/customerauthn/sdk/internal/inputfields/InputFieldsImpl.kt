/*
 * Parcelable input fields kept in three maps by kind, each keyed by input id. The map getters hand
 * back those maps as they are, and fields merges all three into one sorted list.
 */
package com.fensatia.customerauthn.sdk.internal.inputfields

import app.authn.InputField
import app.authn.InputFields
import com.fensatia.customerauthn.sdk.NumberInputField
import com.fensatia.customerauthn.sdk.SelectInputField
import com.fensatia.customerauthn.sdk.TextInputField
import kotlinx.parcelize.Parcelize

/**
 * Input fields keyed by input id; all fields are listed in order of their order id, fields
 * without one last.
 */
@Parcelize
internal data class InputFieldsImpl(
    private val selects: Map<String, SelectInputField>,
    private val texts: Map<String, TextInputField>,
    private val numbers: Map<String, NumberInputField>,
) : InputFields {
    override val selectFields: Map<String, SelectInputField>
        get() = selects

    override val textFields: Map<String, TextInputField>
        get() = texts

    override val numberFields: Map<String, NumberInputField>
        get() = numbers

    /**
     * Rebuilt on each read. The stable sort keeps ties and missing orderIDs in select, text,
     * number order. Example: select 2, text null and number 1 give number, select, text.
     */
    override val fields: List<InputField>
        get() = (selects.values + texts.values + numbers.values)
            .sortedWith(compareBy(nullsLast()) { it.orderID })
}
