/*
 * Concrete ByteStringBase that only passes its byte array to the superclass constructor.
 */
package app.security;

public final class ByteStringValue extends ByteStringBase {
    ByteStringValue(byte[] bytes) {
        super(bytes);
    }
}
