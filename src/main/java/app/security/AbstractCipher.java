/*
 * Wraps a block cipher as a one-shot byte transform. Subclasses supply the output-size estimate,
 * the update and finish steps and a name, and transform runs them in order over one input buffer.
 * The mode, key and IV are fixed at construction and shared with subclasses.
 */
package app.security;

import java.io.IOException;
import java.util.Arrays;

abstract class AbstractCipher implements ByteTransform {
    final byte[] iv;
    final ByteHolder key;
    final CipherMode mode;

    abstract int finishBlock(byte[] bArr, int i);

    abstract String getCipherName();

    abstract void reset();

    abstract int updateBlock(byte[] bArr, int i, byte[] bArr2);

    abstract int getOutputSize(int i);

    AbstractCipher(CipherMode cipherMode, ByteHolder byteHolder, byte[] bArr) {
        this.mode = cipherMode;
        this.key = byteHolder;
        this.iv = bArr;
    }

    @Override
    public final byte[] transform(byte[] bArr, int i) throws IOException {
        String str;
        // The buffer is sized up front from getOutputSize, so update and finish together must
        // write no more than that many bytes.
        int outputSize = getOutputSize(i);
        byte[] bArr2 = new byte[outputSize];
        int i2 = 0;
        int i3;
        try {
            // updateBlock writes from offset 0 and returns its byte count, which becomes the
            // offset where finishBlock appends the final block.
            i2 = updateBlock(bArr, i, bArr2);
            i3 = finishBlock(bArr2, i2);
        } catch (Exception e) {
            // Any failure becomes an IOException naming the direction and cipher.
            if (this.mode.encrypting) {
                str = "encryption";
            } else {
                str = "decryption";
            }
            throw new IOException("Symmetric " + str + " failed: " + e.getMessage() + ". Cipher: " + getCipherName());
        }
        int i4 = i2 + i3;
        // Only decryption trims: if padding removal leaves fewer bytes than were allocated, e.g.
        // 32 allocated but 27 written, a copy of the first 27 is returned. Encryption returns the
        // buffer as allocated.
        if (this.mode == CipherMode.DECRYPT && outputSize != i4) {
            return Arrays.copyOfRange(bArr2, 0, i4);
        }
        return bArr2;
    }
}
