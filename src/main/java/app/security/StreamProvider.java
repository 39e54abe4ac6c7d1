/*
 * Socket contract that can also open the connection's data as a plain InputStream or as a
 * DataInputStream.
 */
package app.security;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public interface StreamProvider extends ConnectedSocket {
    InputStream openStream() throws IOException;
    DataInputStream openDataStream() throws IOException;
}
