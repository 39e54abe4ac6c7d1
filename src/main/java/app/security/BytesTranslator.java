/*
 * XOR translation of whole arrays: encrypt and decrypt both call the same private method, which
 * returns a new array and never alters the input.
 */
package app.security;

/**
 * Translates bytes by XOR with the key bytes, the key repeating over the data. The same call
 * undoes it, so encrypt and decrypt are one operation; an empty or all-zero key leaves the data as
 * it is.
 */
public final class BytesTranslator implements CipherCodec {
    private final byte[] key;

    public BytesTranslator(byte[] key) {
        this.key = key;
    }

    private byte[] translate(byte[] data) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // Checking the key length first keeps an empty key from reaching i % 0. With key {1,
            // 2}, data {5, 5, 5} becomes {4, 7, 4}.
            result[i] = this.key.length == 0 ? data[i] : (byte) (data[i] ^ this.key[i % this.key.length]);
        }
        return result;
    }

    @Override
    public final byte[] encrypt(byte[] data) {
        return translate(data);
    }

    @Override
    public final byte[] decrypt(byte[] data) {
        return translate(data);
    }
}
