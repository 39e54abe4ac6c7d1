/*
 * Encrypts 37 bytes with CbcCipher and compares the result with the platform's
 * AES/CBC/PKCS5Padding output for the same key and IV. It then decrypts the result back to the
 * plaintext.
 */
package app.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * AES-CBC with PKCS padding through CbcCipher.
 */
public class PaddedBufferedCipherTest {

    /**
     * A new CbcCipher is built on every call from the given key and IV, so the encrypt and decrypt
     * runs share no cipher object.
     */
    private static byte[] run(CipherMode mode, byte[] key, byte[] iv, byte[] input) throws Exception {
        CbcCipher cipher = new CbcCipher(mode, new ByteHolder(key), iv);
        cipher.reset();
        return cipher.transform(input, input.length);
    }

    @Test
    public void roundTripOfALengthThatIsNotABlockMultiple() throws Exception {
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        byte[] plain = new byte[37];
        // Key bytes are 1 to 16, IV bytes 0xA0 to 0xAF, and plaintext bytes i * 31 cut to their
        // low eight bits.
        for (int i = 0; i < plain.length; i++) {
            plain[i] = (byte) (i * 31);
            if (i < 16) {
                key[i] = (byte) (i + 1);
                iv[i] = (byte) (0xA0 + i);
            }
        }
        // 37 = 2 × 16 + 5, so PKCS padding adds 11 bytes to the last block.
        byte[] encrypted = run(CipherMode.ENCRYPT, key, iv, plain);
        // 37 bytes pad up to three blocks
        assertEquals(48, encrypted.length);
        Cipher platform = Cipher.getInstance("AES/CBC/PKCS5Padding");
        platform.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        assertArrayEquals(platform.doFinal(plain), encrypted);
        assertArrayEquals(plain, run(CipherMode.DECRYPT, key, iv, encrypted));
    }
}
