/*
 * An IOException, so it travels the I/O error paths. For example, code 5 with message "x" reads
 * "Remote error 5: x".
 */
package app.security;

import java.io.IOException;

/**
 * A fatal error the server reported with an ErrorCmd (209): its code and message.
 */
public final class RemoteErrorException extends IOException {
    public final int code;

    public RemoteErrorException(int code, String message) {
        super("Remote error " + code + ": " + message);
        this.code = code;
    }
}
