/*
 * Being unchecked, it need not be declared or caught by callers.
 */
package app.security;

/**
 * Unchecked failure to set up, create or load the database encryption key.
 */
public final class EncryptionException extends RuntimeException {
    public EncryptionException(String message) {
        super(message);
    }
}
