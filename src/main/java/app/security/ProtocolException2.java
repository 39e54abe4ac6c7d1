package app.security;

import java.io.IOException;

/**
 * IOException raised with a message.
 */
public final class ProtocolException2 extends IOException {

    public ProtocolException2(String str) {
        super(str);
    }
}
