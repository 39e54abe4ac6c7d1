/*
 * Static helpers around one SecureRandom shared by every caller: randomBytes fills a new array
 * from it, and generateKeyPair hands it to the RSA key generator, so keys and random bytes come
 * from the same source.
 */
package app.security;

import java.security.SecureRandom;

/**
 * Shared random source, random bytes and RSA key pairs.
 */
public final class CryptoUtil {
    private static final SecureRandom random = new SecureRandom();

    public static SecureRandom getSecureRandom() {
        return random;
    }

    public static byte[] randomBytes(int count) {
        // A count of 0 gives an empty array; a negative count throws NegativeArraySizeException.
        byte[] bytes = new byte[count];
        random.nextBytes(bytes);
        return bytes;
    }

    /**
     * An RSA key pair of the given modulus size with public exponent 65537: the public key
     * (CertHolder) first, the CRT private key (RsaPrivateCrtParams) second.
     */
    public static AsymmetricKeyPair generateKeyPair(int bits) {
        RsaKeyGenerator generator = new RsaKeyGenerator();
        generator.params = new RsaKeyGenerationParameters(RsaOaepCipher.PUBLIC_EXPONENT, random, bits);
        return generator.generate();
    }
}
