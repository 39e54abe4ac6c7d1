package app.security;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * IO stream service for an open socket.
 */
public interface OutputStreamProvider extends ConnectedSocket {

    /**
     * Returns a data stream writing to the socket's output.
     */
    public abstract DataOutputStream getDataOutputStream() throws IOException;

    /**
     * @return an output stream of the socket
     */
    public abstract OutputStream getOutputStream() throws IOException;

}
