/*
 * A SocketConnection with Nagle's algorithm turned off on every socket it constructs.
 */
package app.security;

import java.io.IOException;

/**
 * The TCP connection an eSocket runs over ("socket://" URLs). Every command is flushed as one
 * frame, so small writes go out at once rather than being held back for coalescing.
 */
public final class PlainSocketConnection extends SocketConnection {
    public PlainSocketConnection(String host, int port) throws IOException {
        super(host, port);
        // With TCP_NODELAY set, a small frame is sent at once instead of waiting to merge with
        // later writes.
        socket.setTcpNoDelay(true);
    }

    /**
     * Passes the local bind address to the superclass, then applies the same no-delay setting.
     */
    public PlainSocketConnection(String host, int port, String bindHost, int bindPort) throws IOException {
        super(host, port, bindHost, bindPort);
        socket.setTcpNoDelay(true);
    }
}
