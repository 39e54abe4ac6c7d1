/*
 * Pairs a KeyParameter with its own copy of a byte array, and can itself be used as a
 * KeyParameter.
 */
package app.security;

public final class SealedBytes implements KeyParameter {
    public KeyParameter key;
    private byte[] data;

    public final byte[] getData() {
        return data;
    }

    public SealedBytes(KeyParameter key, byte[] data) {
        // Copies the whole array; a null data throws a NullPointerException at data.length.
        this(key, data, data.length);
    }

    private SealedBytes(KeyParameter key, byte[] data, int len) {
        this.data = new byte[len];
        this.key = key;
        System.arraycopy(data, 0, this.data, 0, len);
    }
}
