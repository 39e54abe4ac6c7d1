/*
 * Reads and writes 32-bit ints as four big-endian bytes at an offset. The caller must leave four
 * bytes from the offset.
 */
package app.security;

public abstract class BigEndianCodec {

    public static int readInt(byte[] bytes, int offset) {
        // The first byte needs no mask because shifting it by 24 pushes out its sign bits; e.g.
        // {0x01,0x02,0x03,0x04} reads as 0x01020304.
        return (bytes[offset++] << 24) |
               (bytes[offset++] & 255) << 16 |
               (bytes[offset++] & 255) << 8 |
               (bytes[offset] & 255);
    }

    public static void writeInt(int value, byte[] bytes, int offset) {
        bytes[offset++] = (byte)(value >>> 24);
        bytes[offset++] = (byte)(value >>> 16);
        bytes[offset++] = (byte)(value >>> 8);
        bytes[offset] = (byte)(value);
    }
}
