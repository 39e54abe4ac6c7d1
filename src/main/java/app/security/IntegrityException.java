/*
 * Checked exception for integrity failures, with or without an underlying cause.
 */
package app.security;

final class IntegrityException extends Exception {

    public IntegrityException(String message, Exception cause) {
        super(message, cause);
    }

    IntegrityException(String message) {
        super(message);
    }

}
