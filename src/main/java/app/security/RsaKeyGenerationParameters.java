/*
 * RSA key-generation settings that check the requested strength and public exponent, then fix the
 * primality certainty at 20.
 */
package app.security;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class RsaKeyGenerationParameters extends RandomParams {

    public int certainty;

    public BigInteger publicExponent;

    public RsaKeyGenerationParameters(BigInteger publicExponent,
            SecureRandom random, int strength) {
        super(random, strength);
        // The base constructor runs first, and this check then refuses any strength below 12.
        if (strength < 12) {
            throw new IllegalArgumentException("key strength too small");
        }
        // A clear bit 0 means the exponent is even, so 65536 is rejected while 65537 passes.
        if (!publicExponent.testBit(0)) {
            throw new IllegalArgumentException("public exponent cannot be even");
        }
        this.publicExponent = publicExponent;
        this.certainty = 20;
    }

}
