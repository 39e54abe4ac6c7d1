package com.fensatia.customerauthn.sdk.internal.inputfields

import app.authn.InputType
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * One input field as the server sends it in the text of an auth choice: the common properties,
 * and the properties of its type in data.
 */
@Serializable
internal data class InputFieldDto(
    val inputID: String,
    val type: InputType,
    val required: Boolean,
    val orderID: Int? = null,
    val data: JsonElement,
)
