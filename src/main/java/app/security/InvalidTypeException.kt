/*
 * An unchecked exception that carries only a message, with no extra fields.
 */
package app.security

class InvalidTypeException(message: String) : RuntimeException(message) {
}
