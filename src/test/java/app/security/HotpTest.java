package app.security;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * RFC 4226 test values through the HMAC-SHA1 path OathHotp uses (HmacState over DigestAlgorithm,
 * key pads 0x36 and 0x5C, dynamic truncation). OathHotp itself waits on Base64Codec.
 */
public class HotpTest {
    private static final byte[] SECRET = "12345678901234567890".getBytes(StandardCharsets.US_ASCII);

    private static int hotp(long counter) {
        HmacState hmac = new HmacState(new DigestAlgorithm());
        byte[] text = ArrayUtils.fromLong(counter);
        byte[] outerPad = new byte[hmac.blockSize];
        System.arraycopy(SECRET, 0, hmac.pad, 0, SECRET.length);
        for (int i = 0; i < hmac.blockSize; i++) {
            outerPad[i] = (byte) (hmac.pad[i] ^ 0x5C);
            hmac.pad[i] ^= 0x36;
        }
        byte[] inner = new byte[hmac.digestLength];
        hmac.mac.reset();
        hmac.mac.update(hmac.pad, 0, hmac.pad.length);
        hmac.mac.update(text, 0, text.length);
        hmac.mac.doFinal(inner);
        byte[] hash = new byte[20];
        hmac.mac.update(outerPad, 0, outerPad.length);
        hmac.mac.update(inner, 0, inner.length);
        hmac.mac.doFinal(hash);
        int off = hash[19] & 15;
        int code = ((hash[off] & 127) << 24) | ((hash[off + 1] & 255) << 16) | ((hash[off + 2] & 255) << 8) | (hash[off + 3] & 255);
        return code % 1000000;
    }

    @Test
    public void rfc4226Values() {
        assertEquals(755224, hotp(0));
        assertEquals(287082, hotp(1));
    }
}
