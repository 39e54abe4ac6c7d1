/*
 * Decrypts RSA ciphertext with OAEP padding, using SHA-256 both for the label digest and for MGF1.
 * decrypt is static and builds a new Cipher on each call. The random field and PUBLIC_EXPONENT are
 * not used by decrypt.
 */
package app.security;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

public final class RsaOaepCipher {

    /**
     * The parameters are given explicitly because the plain OAEPWithSHA-256AndMGF1Padding
     * transformation defaults MGF1 to SHA-1 on some providers. Pinning both digests matches data
     * encrypted with SHA-256 throughout.
     */
    private static final AlgorithmParameterSpec OAEP_PARAMS =
            new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT);
    /**
     * 65537 is the conventional RSA public exponent F4.
     */
    public static final BigInteger PUBLIC_EXPONENT = BigInteger.valueOf(65537);
    public final SecureRandom random;

    public RsaOaepCipher(SecureRandom random) {
        this.random = random;
    }

    public static byte[] decrypt(PrivateKey deviceKey, byte[] encrypted) {
        try {
            if (!false) {
                AlgorithmParameters params = AlgorithmParameters.getInstance("OAEP");
                params.init(OAEP_PARAMS);
                Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
                // Mode 2 is Cipher.DECRYPT_MODE.
                cipher.init(2, deviceKey, params);
                // A wrong key or mismatched OAEP parameters make doFinal throw
                // BadPaddingException, which escapes unchecked through sneakyThrow.
                return cipher.doFinal(encrypted);
            } else {
                AlgorithmParameters params = AlgorithmParameters.getInstance("OAEP");
                params.init(OAEP_PARAMS);
                Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
                cipher.init(5, deviceKey, params);
                return cipher.doFinal(encrypted);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
