/*
 * Sends a request to a named endpoint and returns the raw response bytes.
 */
package app.security;

import java.io.IOException;

public interface Transport {
    public byte[] exchange(String endpoint, byte[] request) throws IOException;
}
