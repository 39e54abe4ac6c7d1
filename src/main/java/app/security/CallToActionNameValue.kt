/*
 * Immutable name/value pair for the NameValue interface. Equality and hashing use both strings, so
 * two instances holding the same name and value compare and hash alike.
 */
package app.security

import app.sdk.NameValue

class CallToActionNameValue(
    private val nameField: String,
    private val valueField: String
) : NameValue {
    override fun getName(): String = nameField

    override fun getValue(): String = valueField

    override fun hashCode(): Int {
        // Multiplying the name hash by 31 means swapping name and value usually yields a different
        // hash, and it stays consistent with equals.
        return nameField.hashCode() * 31 + valueField.hashCode()
    }

    override fun toString(): String {
        return "CallToActionNameValue(name=$nameField, value=$valueField)"
    }

    override operator fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Other NameValue implementations never equal this one, even with identical strings.
        if (other !is CallToActionNameValue) {
            return false
        }
        val nameValue: CallToActionNameValue = other
        return nameField == nameValue.nameField && valueField == nameValue.valueField
    }
}
