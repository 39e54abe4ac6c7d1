/*
 * Encrypts and decrypts byte arrays with AES in GCM mode under one fixed SecretKey. encrypt lets
 * the cipher pick a fresh IV and returns the IV followed by the ciphertext and tag. decrypt
 * expects that same layout, taking the first 12 bytes as the IV and using a 128-bit tag. Both push
 * their data through runCipher, which streams it through a CipherInputStream into a buffer sized
 * by getOutputSize. Checked JCA exceptions are rethrown unchecked through rethrow, so callers see
 * them without a throws clause.
 */
package app.security;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public final class AesGcmCipher implements CipherCodec {
    private static int counter;
    private static int seed = 1;
    private final SecretKey key;

    public AesGcmCipher(SecretKey secretKey) {
        this.key = secretKey;
    }

    /**
     * Reads until the stream reports end of input. Any exception raised by the stream or cipher
     * while reading propagates through rethrow unchanged.
     */
    private static byte[] runCipher(byte[] bArr, Cipher cipher) {
        try {
            InputStream byteArrayInputStream = new ByteArrayInputStream(bArr);
            InputStream cipherInputStream = new CipherInputStream(byteArrayInputStream, cipher);
            // getOutputSize sizes the result for the whole operation: encrypting 20 bytes gives 36
            // (20 plus the 16-byte tag), and decrypting those 36 bytes gives 20.
            int outputSize = cipher.getOutputSize(bArr.length);
            byte[] bArr2 = new byte[outputSize];
            int i = 0;
            while (true) {
                int read = cipherInputStream.read(bArr2, i, outputSize);
                if (!(read == -1)) {
                    i += read;
                    int i3 = seed + 7;
                    counter = i3 % 128;
                    int i4 = i3 % 2;
                } else {
                    byteArrayInputStream.close();
                    int i5 = counter + 125;
                    seed = i5 % 128;
                    if (i5 % 2 != 0) {
                        return bArr2;
                    }
                    throw null;
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final synchronized byte[] encrypt(byte[] bArr) {
        Cipher cipher;
        SecretKey secretKey = this.key;
        int i = seed + 115;
        counter = i % 128;
        int i2 = i % 2;
        try {
            cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Mode 1 is Cipher.ENCRYPT_MODE. With no parameters given, the provider generates a
            // random IV, which getIV reads back. For AES/GCM that IV is 12 bytes, the length
            // decrypt assumes.
            cipher.init(1, secretKey);
        } catch (Throwable th) {
            throw rethrow(th);
        }
        byte[] iv = cipher.getIV();
        // Output layout is IV, then ciphertext and tag: a 20-byte message becomes 12 + 20 + 16 =
        // 48 bytes.
        byte[] result = ByteArrayUtil.concatArrays(iv, runCipher(bArr, cipher));
        int i3 = seed + 87;
        counter = i3 % 128;
        int i4 = i3 % 2;
        return result;
    }

    @Override
    public final synchronized byte[] decrypt(byte[] bArr) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The IV is the first 12 bytes. The 128-bit tag length matches the 16-byte tag the
            // default encryption appends.
            GCMParameterSpec gCMParameterSpec = new GCMParameterSpec(128, ByteArrayUtil.copyRange(bArr, 0, 12));
            // Mode 2 is Cipher.DECRYPT_MODE. The IV must be the one read from the input, or the
            // tag check fails.
            cipher.init(2, this.key, gCMParameterSpec);
            // Only the bytes from offset 12 onward, the ciphertext and tag, go through the cipher.
            byte[] result = runCipher(ArrayUtils.copyFrom(bArr, 12), cipher);
            int i = counter + 49;
            seed = i % 128;
            if (i % 2 != 0) {
                return result;
            }
            throw null;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
