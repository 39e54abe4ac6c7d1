/*
 * parse builds the InputFields of an auth Message, grouped by kind and keyed by input id.
 */
package app.auth

import app.authn.InputFields
import app.sdk.Message

/**
 * Reads the input fields of an auth.
 */
interface InputFieldsFactory {
    fun parse(auth: Message): InputFields
}
