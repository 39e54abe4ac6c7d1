/*
 * Holds one package-visible byte array that subclasses use directly.
 */
package app.security;

/**
 * Byte string over a byte array that it keeps as given, without copying.
 */
abstract class ByteStringBase {
    final byte[] bytes;

    ByteStringBase(byte[] bytes) {
        this.bytes = bytes;
    }
}
