/*
 * Minimal handle on an open connection: all a holder can do with it is close it.
 */
package app.security;

import java.io.IOException;

/**
 * An open connection of any kind; ConnectionUrlParser hands one out for each URL it opens.
 */
public interface ConnectedSocket {
    void close() throws IOException;
}
