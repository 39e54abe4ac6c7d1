/*
 * The three answer modes; the text-like InputType kinds are all answered as TEXT.
 */
package app.authn

/**
 * How an input field is answered: with text, a number or a selection.
 */
enum class InputAttribute {
    TEXT,
    NUMBER,
    SELECT
}
