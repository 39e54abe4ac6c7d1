/*
 * Holds a session key, IV and cipher suite, with a tag length fixed at 128 bits on construction.
 */
package app.security;

public final class SessionKeyData implements KeyParameter {
    private byte[] iv;
    private byte[] key;
    public int tagBits;
    public ByteHolder cipherSuite;

    public SessionKeyData(ByteHolder suite, byte[] sessionKey, byte[] iv) {
        cipherSuite = suite;
        key = sessionKey;
        tagBits = 128;
        this.iv = iv;
    }

    /**
     * The getters return the constructor's arrays themselves, not copies.
     */
    public final byte[] getIv() {
        return iv;
    }

    public final byte[] getKey() {
        return key;
    }
}
