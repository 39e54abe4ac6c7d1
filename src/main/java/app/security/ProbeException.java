/*
 * Plain checked exception, built with or without a message and never with a cause.
 */
package app.security;

/**
 * Checked failure of a store or probe operation, with or without a reason.
 */
public class ProbeException extends Exception {
    public ProbeException() {
        super();
    }

    public ProbeException(String reason) {
        super(reason);
    }
}
