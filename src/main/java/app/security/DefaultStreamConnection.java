/*
 * A stream connection whose configure runs the inherited setup, then opens a handle with an empty
 * byte array before returning the socket; flush does nothing.
 */
package app.security;

import java.io.IOException;

public final class DefaultStreamConnection
extends StreamConnection
implements ConnectionStreams {
    @Override
    public final void flush() {
    }

    public DefaultStreamConnection() throws IOException {
    }

    @Override
    public final ConnectedSocket configure(ESocketConnection eSocketConnection, String string, int n, boolean bl) throws IOException {
        ConnectedSocket connectedSocket = super.configure(eSocketConnection, string, n, bl);
        this.openHandle(new byte[0]);
        return connectedSocket;
    }
}
