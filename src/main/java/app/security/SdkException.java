/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package app.security;

public final class SdkException extends Exception {
    public SdkException(String message) {
        super(message);
    }
}
