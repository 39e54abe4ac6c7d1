/*
 * Checks AesGcmCipher, built on a platform SecretKey, and AuthenticatedCipher, built on the same
 * raw key bytes. Each must seal a message into IV, ciphertext and tag and open it again, and each
 * must refuse a message whose last byte was flipped. The interop test shows both use one output
 * layout, so bytes sealed by either open with the other.
 */
package app.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class AesGcmCipherTest {
    /**
     * 32 bytes, an AES-256 key; the static block sets byte i to i*7+3, so 3, 10, 17 and on up to
     * 220 for byte 31, which the byte cast stores as -36.
     */
    private static final byte[] KEY = new byte[32];
    /**
     * US_ASCII gives one byte per character, so PLAIN.length is the character count of the text.
     */
    private static final byte[] PLAIN = "AES-GCM message of forty-five bytes in total".getBytes(StandardCharsets.US_ASCII);

    static {
        for (int i = 0; i < KEY.length; i++) {
            KEY[i] = (byte) (i * 7 + 3);
        }
    }

    private static SecretKey secretKey() {
        return new SecretKeySpec(KEY, "AES");
    }

    @Test
    public void sealedMessageOpensToThePlaintext() {
        AesGcmCipher cipher = new AesGcmCipher(secretKey());
        byte[] sealed = cipher.encrypt(PLAIN);
        // 12-byte IV, the ciphertext, a 16-byte tag
        assertEquals(12 + PLAIN.length + 16, sealed.length);
        assertArrayEquals(PLAIN, cipher.decrypt(sealed));
    }

    @Test
    public void tamperedTagIsRefused() {
        AesGcmCipher cipher = new AesGcmCipher(secretKey());
        byte[] sealed = cipher.encrypt(PLAIN);
        // Flipping the lowest bit of the final byte changes the tag, so decryption must fail; any
        // exception type is accepted.
        sealed[sealed.length - 1] ^= 1;
        assertThrows(Exception.class, () -> cipher.decrypt(sealed));
    }

    @Test
    public void projectGcmSealsWhatThePlatformGcmOpensAndTheOtherWayRound() {
        // The project cipher takes the raw 32 bytes, while the platform cipher takes a
        // SecretKeySpec over the same array.
        AuthenticatedCipher own = new AuthenticatedCipher(KEY);
        AesGcmCipher platform = new AesGcmCipher(secretKey());
        byte[] sealed = own.encrypt(PLAIN);
        assertEquals(12 + PLAIN.length + 16, sealed.length);
        assertArrayEquals(PLAIN, platform.decrypt(sealed));
        assertArrayEquals(PLAIN, own.decrypt(sealed));
        // Sealed by the platform and opened by the project cipher, so both directions are covered.
        assertArrayEquals(PLAIN, own.decrypt(platform.encrypt(PLAIN)));
    }

    @Test
    public void projectGcmRefusesTamperedTag() {
        AuthenticatedCipher own = new AuthenticatedCipher(KEY);
        byte[] sealed = own.encrypt(PLAIN);
        sealed[sealed.length - 1] ^= 1;
        assertThrows(Exception.class, () -> own.decrypt(sealed));
    }
}
