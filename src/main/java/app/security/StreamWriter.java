package app.security;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes text or bytes to a stream and returns an int count.
 */
public interface StreamWriter {
    int writeText(String text, OutputStream writer) throws IOException;

    int writeBytes(byte[] data, int off, OutputStream str) throws IOException;
}
