/*
 * An IOException with the fixed message "Illegal number of fields." and no other state.
 */
package app.security;

import java.io.IOException;

/**
 * A command arrived with another number of fields than its kind has.
 */
public final class ProcessingException extends IOException {
    public ProcessingException() {
        super("Illegal number of fields.");
    }
}
