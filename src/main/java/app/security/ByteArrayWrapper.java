/*
 * Public final subclass of ByteArrayKey that passes its array straight to the parent constructor.
 */
package app.security;

public final class ByteArrayWrapper extends ByteArrayKey {
    ByteArrayWrapper(byte[] value) {
        super(value);
    }
}
