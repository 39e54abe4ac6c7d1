package app.security;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A TCP connection to host:port, optionally bound to a local address and port first.
 */
public class SocketConnection implements ConnectionStreams {
    protected final Socket socket;

    public SocketConnection(String host, int port) throws IOException {
        this.socket = new Socket(host, port);
    }

    public SocketConnection(String host, int port, String bindHost, int bindPort) throws IOException {
        this.socket = new Socket();
        this.socket.bind(new InetSocketAddress(bindHost, bindPort));
        this.socket.connect(new InetSocketAddress(host, port));
    }

    @Override
    public final InputStream openStream() throws IOException {
        return socket.getInputStream();
    }

    @Override
    public final DataInputStream openDataStream() throws IOException {
        return new DataInputStream(openStream());
    }

    @Override
    public final OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    @Override
    public final DataOutputStream getDataOutputStream() throws IOException {
        return new DataOutputStream(getOutputStream());
    }

    @Override
    public final void flush() throws IOException {
        socket.getOutputStream().flush();
    }

    @Override
    public final void close() throws IOException {
        socket.close();
    }
}
