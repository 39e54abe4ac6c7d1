/*
 * Joins the input and output providers and adds flush, so buffered output can be pushed out when
 * needed.
 */
package app.security;

import java.io.IOException;

/**
 * A connection with both an input and an output side, such as a plain socket or a stream tunnelled
 * through an eSocket.
 */
public interface ConnectionStreams extends StreamProvider, OutputStreamProvider {
    void flush() throws IOException;
}
