/*
 * Adapts the platform AES cipher to BlockTransform, one 16-byte block per call. init builds a
 * fresh ECB cipher for the chosen direction, and processBlock runs that cipher once for each
 * block.
 */
package app.security;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES on single 16-byte blocks, done by the platform's AES in ECB mode without padding. The key is
 * the data of the ByteHolder given to init (16, 24 or 32 bytes).
 */
public final class AesEngine implements BlockTransform {
    private static final int BLOCK_SIZE = 16;
    private Cipher cipher;

    @Override
    public final void init(boolean isEncryption, KeyParameter params) {
        try {
            Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
            // A KeyParameter that is not a ByteHolder fails the cast, and a key the cipher refuses
            // ends as IllegalArgumentException.
            aes.init(isEncryption ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    new SecretKeySpec(((ByteHolder) params).getData(), "AES"));
            // The field is set only after init succeeds, so a failed init keeps any earlier
            // cipher.
            this.cipher = aes;
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("AES init failed: " + e.getMessage(), e);
        }
    }

    @Override
    public final int processBlock(byte[] in, int inOff, byte[] out, int outOff) {
        // init must run first. The call reads 16 bytes from inOff, needs room for 16 at outOff,
        // and returns 16.
        try {
            // in and out may be the same array; the platform cipher copies the input first.
            return this.cipher.doFinal(in, inOff, BLOCK_SIZE, out, outOff);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES block failed: " + e.getMessage(), e);
        }
    }

    @Override
    public final int getBlockSize() {
        return BLOCK_SIZE;
    }

    /**
     * Each block is enciphered on its own, so there is no state between blocks to clear.
     */
    @Override
    public final void reset() {
    }
}
