/*
 * Generates a one-time password from a byte counter and a secret. generateOtp checks its inputs
 * and may first turn the secret into a 16-byte key with a salt-keyed block transform. It then
 * calls computeHotp on a copy of the counter and returns that counter plus one, along with the
 * first len characters of the code. computeHotp runs HMAC by hand over a DigestAlgorithm held in
 * HmacState, then truncates the result to a 31-bit value, shown as 8 decimal digits or as Base64
 * of its 4 bytes.
 */
package app.security;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public final class OathHotp {

    private static String computeHotp(byte[] keyBytes, byte[] text, int base) {
        HmacState hmac = new HmacState( new DigestAlgorithm() );

        ByteHolder secret = new ByteHolder(keyBytes);

        byte[] k = null;
        int i = 0;

        hmac.mac.reset();
        k = secret.getData();
        // A key longer than one block is first hashed down to digestLength bytes. Either way, pad
        // ends up as the key zero-filled to the block size.
        if (k.length > hmac.blockSize) {
            hmac.mac.update(k, 0, k.length);
            hmac.mac.doFinal(hmac.pad);
            i = hmac.digestLength;
            while (i < hmac.pad.length) {
                hmac.pad[i] = 0;
                i += 1;
            }
        } else {
            System.arraycopy(k, 0, hmac.pad, 0, k.length);
            i = k.length;
            while (i < hmac.pad.length) {
                hmac.pad[i] = 0;
                i += 1;
            }
        }
        // i_key_pad is a copy of the padded key taken before pad changes. Below, pad is XORed with
        // 54 and becomes the inner pad, and i_key_pad is XORed with 92 and becomes the outer pad.
        hmac.i_key_pad = new byte[hmac.pad.length];
        System.arraycopy(hmac.pad, 0, hmac.i_key_pad, 0, hmac.pad.length);

        i = 0;
        while (i < hmac.pad.length) {
            byte[] bArr = hmac.pad;
            bArr[i] = (byte) (bArr[i] ^ 54);
            i += 1;
        }
        i = 0;
        while (i < hmac.i_key_pad.length) {
            byte[] bArr = hmac.i_key_pad;
            bArr[i] = (byte) (bArr[i] ^ 92);
            i += 1;
        }
        // Inner hash: the digest of the inner pad followed by the counter bytes, written into
        // hash_buf.
        hmac.mac.update(hmac.pad, 0, hmac.pad.length);
        i = text.length;
        hmac.mac.update(text, 0, i);
        byte[] hash = new byte[20];
        byte[] hash_buf = new byte[hmac.digestLength];
        hmac.mac.doFinal(hash_buf);
        // The outer hash over the outer pad and the inner result gives the final MAC in hash.
        hmac.mac.update(hmac.i_key_pad, 0, hmac.i_key_pad.length);
        hmac.mac.update(hash_buf, 0, hmac.digestLength);
        hmac.mac.doFinal(hash);
        hmac.mac.reset();
        hmac.mac.update(hmac.pad, 0, hmac.pad.length);

        // The offset is the low four bits of the last byte, 0 to 15, so the four bytes read end at
        // index 18 at most, inside the 20-byte hash.
        int off = (hash[19] & 15);
        // Masking the first byte with 127 drops the sign bit, so otp is never negative.
        int otp = ((hash[off] & 127) << 24) | ((hash[off + 1] & 255) << 16) | ((hash[off + 2] & 255) << 8) | (hash[off + 3] & 255);
        String result = null;
        switch (base) {
            case 10:
                long m = 1;
                for (i = 0; i < 8; i++) {
                    m *= 10;
                }
                // m is 10^8, so only the last eight decimal digits stay; e.g. otp 1234567890 gives
                // 34567890.
                result = new StringBuilder().append((int) (((long) otp) % m)).toString();
                break;
            case 16:
                try {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    DataOutputStream dos = new DataOutputStream(bos);
                    // The four bytes are written big-endian before Base64 encoding.
                    dos.writeInt(otp);
                    dos.flush();
                    result = Base64Codec.encode(bos.toByteArray());
                    dos.close();
                    break;
                } catch (Exception e) {
                    break;
                }
            default:
                throw new IllegalArgumentException("Invalid base, expected either 10 or 16");
        }
        String str = result;
        // Zeros are added on the left up to eight characters, so 123456 becomes "00123456".
        while (str.length() < 8) {
            str = "0".concat(String.valueOf(str));
        }
        return str;
    }

    public static Object[] generateOtp(byte[] counter, byte[] secret, String salt, byte len, int base) {

        if ( counter.length == 0 ) {
            throw sneakyThrow(new Exception("Moving factor not initialized."));
        }

        if ( secret.length == 0 ) {
            throw sneakyThrow(new Exception("Oath key not initialized."));
        }

        // At most 8 characters can be kept, which matches the length of the padded code.
        if (len <= 0 || len > 8) {
            throw sneakyThrow(new Exception( "Length to match is out-of-bounds, lengthToMatch=" + ((int) len) + " should be between 1 and 8" ));
        }

        // The method works on a copy, so the caller's counter array is left unchanged; the copy is
        // hashed and then returned incremented.
        byte[] counterData = new byte[counter.length];
        System.arraycopy(counter, 0, counterData, 0, counter.length);

        byte[] key;
        if (salt != null) {
            byte[] saltDecoded = Base64Codec.decode(salt);
            // The decoded salt is zero-filled to 32 bytes to key the transform. A salt that
            // decodes to more than 32 bytes makes arraycopy throw.
            byte[] tokenSalt = new byte[32];
            System.arraycopy(saltDecoded, 0, tokenSalt, 0, saltDecoded.length);
            BlockTransform aes2 = new AesEngine();
            aes2.init(true, new ByteHolder(tokenSalt));
            byte[] plainKey = new byte[16];
            // The secret is cut or zero-filled to one 16-byte block, and that single processed
            // block becomes the HMAC key.
            System.arraycopy(secret, 0, plainKey, 0, Math.min(secret.length, 16));
            byte[] encodedSecret = new byte[16];
            aes2.processBlock(plainKey, 0, encodedSecret, 0);
            key = encodedSecret;
        } else {
            key = secret;
        }
        String otp = computeHotp(key, counterData, base);
        // Big-endian increment with carry: the last byte is raised, and each byte that wraps to 0
        // carries into the one before. E.g. {0x00,0xFF} becomes {0x01,0x00}, and an all-0xFF
        // counter wraps to all zeros.
        int i = counterData.length - 1;
        counterData[i] = (byte) (counterData[i] + 1);
        while (true) {
            if (counterData[i] != (byte) 0 || i <= 0) {
                // The code was computed from the counter as it was before the increment.
                return new Object[]{counterData, otp.substring(0, len)};
            }
            i--;
            counterData[i] = (byte) (counterData[i] + 1);
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
