/*
 * Adds no state to IllegalStateException; its constructors are package-private, so only this
 * package creates it.
 */
package app.security;

/**
 * Unchecked failure to read or build an ASN.1 value, keeping the cause when there is one.
 */
public final class ChainedStateException extends IllegalStateException {

    ChainedStateException(String message) {
        super(message);
    }

    ChainedStateException(String message, Throwable cause) {
        super(message, cause);
    }
}
