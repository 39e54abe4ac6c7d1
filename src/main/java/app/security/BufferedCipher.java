/*
 * Cipher interface: init sets the direction and key, then bytes are processed and finished into
 * caller-supplied buffers.
 */
package app.security;

public interface BufferedCipher {
    void init(boolean encrypting, KeyParameter key);
    int processBytes(byte[] src, int offset, byte[] dest);
    int doFinal(byte[] dest, int offset);
    int getOutputSize(int len);
}
