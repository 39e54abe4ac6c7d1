/*
 * Encrypts a payload in JWE compact form for a holder of the secret key. Each call draws a fresh
 * 32-byte content key and two fresh 12-byte IVs, then wraps the content key under the secret key.
 * It then builds the header with the wrap's IV and tag, and seals the payload under the content
 * key with that header as associated data.
 */
package app.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes JWE compact serializations (RFC 7516) with "alg" A256GCMKW and "enc" A256GCM: a random
 * content key encrypts the payload with AES-GCM, and the secret key wraps the content key with
 * AES-GCM, the wrap's IV and tag going into the header (RFC 7518 section 4.7).
 */
public final class JweCipher {
    /**
     * 96-bit IVs, the standard GCM length, used for both IVs here.
     */
    private static final int IV_LENGTH = 12;
    /**
     * Full 16-byte tags; the split points below depend on this length.
     */
    private static final int TAG_BITS = 128;

    /**
     * Returns header.encryptedKey.iv.ciphertext.tag, each part base64url without padding, as
     * ASCII bytes. extraHeaders, if not null, are added to the protected header.
     */
    public static byte[] encrypt(SecretKey secretKey, JweComponents components, Map<String, String> extraHeaders)
            throws ProtocolException {
        try {
            // 32 random bytes make an AES-256 key, matching "enc" A256GCM.
            byte[] contentKey = CryptoUtil.randomBytes(32);
            byte[] wrapIv = CryptoUtil.randomBytes(IV_LENGTH);
            // The wrap uses no associated data. Its 48-byte result is the 32-byte encrypted key
            // followed by the 16-byte tag, split at offset 32 below.
            byte[] wrapped = gcm(secretKey, wrapIv, null, contentKey);
            JSONObject header = new JSONObject();
            if (extraHeaders != null) {
                for (Map.Entry<String, String> entry : extraHeaders.entrySet()) {
                    header.put(entry.getKey(), entry.getValue());
                }
            }
            // Written after extraHeaders, so extra headers can never override the algorithms, the
            // IV or the tag.
            header.put("alg", "A256GCMKW");
            header.put("enc", "A256GCM");
            header.put("iv", encode(wrapIv));
            header.put("tag", encode(ArrayUtils.copyFrom(wrapped, contentKey.length)));
            String encodedHeader = encode(header.toString().getBytes(StandardCharsets.UTF_8));
            byte[] iv = CryptoUtil.randomBytes(IV_LENGTH);
            // The encoded header is the additional authenticated data of the content encryption.
            byte[] sealed = gcm(new SecretKeySpec(contentKey, "AES"), iv,
                    encodedHeader.getBytes(StandardCharsets.US_ASCII), components.payload);
            // Example: a 100-byte payload seals to 116 bytes, so textLength is 100 and the last 16
            // bytes form the tag.
            int textLength = sealed.length - TAG_BITS / 8;
            String jwe = encodedHeader
                    + '.' + encode(ByteArrayUtil.copyRange(wrapped, 0, contentKey.length))
                    + '.' + encode(iv)
                    + '.' + encode(ByteArrayUtil.copyRange(sealed, 0, textLength))
                    + '.' + encode(ArrayUtils.copyFrom(sealed, textLength));
            return jwe.getBytes(StandardCharsets.US_ASCII);
        } catch (GeneralSecurityException | JSONException e) {
            // Any crypto or JSON failure is reported as ProtocolException, with the original
            // exception as its cause.
            ProtocolException failure = new ProtocolException();
            failure.initCause(e);
            throw failure;
        }
    }

    /**
     * AES-GCM encryption with a 128-bit tag; the result is the ciphertext followed by the tag.
     */
    private static byte[] gcm(SecretKey key, byte[] iv, byte[] aad, byte[] plain) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
        if (aad != null) {
            cipher.updateAAD(aad);
        }
        return cipher.doFinal(plain);
    }

    private static String encode(byte[] data) {
        // URL-safe without padding, as the compact form needs; NO_WRAP stops Android from
        // inserting line breaks that would corrupt the dotted string.
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
