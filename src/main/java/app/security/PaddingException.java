/*
 * Checked exception that carries only a message; Padding.unpad throws it.
 */
package app.security;

/**
 * A pad block that does not match its padding scheme.
 */
public class PaddingException extends Exception {
    public PaddingException(String message) {
        super(message);
    }
}
