/*
 * Five field kinds, answered through the three InputAttribute modes.
 */
package app.authn

/**
 * Kinds of input field a challenge may carry; phone number, text and email are all entered as
 * text.
 */
enum class InputType {
    TEXT,
    PHONE_NUMBER,
    EMAIL,
    NUMBER,
    SELECT
}
