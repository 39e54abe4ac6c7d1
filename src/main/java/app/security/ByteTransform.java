/*
 * Contract for a byte-array conversion that takes an input and a length and may throw IOException.
 */
package app.security;

import java.io.IOException;

public interface ByteTransform {
    byte[] transform(byte[] input, int length) throws IOException;
}
