/*
 * Unchecked, so encrypt and decrypt calls need not declare it; it carries only a message.
 */
package app.security;

/**
 * Thrown when the database translator fails to encrypt or decrypt a value.
 */
public final class TranslatorException extends RuntimeException {
    public TranslatorException(String message) {
        super(message);
    }
}
