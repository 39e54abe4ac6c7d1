package app.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * AES-CBC with PKCS padding as CbcCipher builds it.
 */
public class PaddedBufferedCipherTest {

    private static byte[] run(boolean encrypt, byte[] key, byte[] iv, byte[] input) {
        PaddedBufferedCipher cipher = new PaddedBufferedCipher(new BlockAdapter(new AesEngine()), new PkcsPadding());
        cipher.init(encrypt, new SealedBytes(new ByteHolder(key), iv));
        byte[] out = new byte[cipher.getOutputSize(input.length)];
        int written = cipher.processBlock(input, 0, input.length, out);
        written += cipher.processBlockAt(out, written);
        return Arrays.copyOf(out, written);
    }

    @Test
    public void roundTripOfALengthThatIsNotABlockMultiple() throws Exception {
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        byte[] plain = new byte[37];
        for (int i = 0; i < plain.length; i++) {
            plain[i] = (byte) (i * 31);
            if (i < 16) {
                key[i] = (byte) (i + 1);
                iv[i] = (byte) (0xA0 + i);
            }
        }
        byte[] encrypted = run(true, key, iv, plain);
        // 37 bytes pad up to three blocks
        assertEquals(48, encrypted.length);
        Cipher platform = Cipher.getInstance("AES/CBC/PKCS5Padding");
        platform.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        assertArrayEquals(platform.doFinal(plain), encrypted);
        assertArrayEquals(plain, run(false, key, iv, encrypted));
    }
}
