/*
 * Generates an RSA key pair from params: strength sets the modulus size, publicExponent is e,
 * certainty sets primality-test confidence and random supplies the bits. Two primes of about half
 * the size are drawn and checked against e and against each other. They are then combined into a
 * public holder and CRT private parameters.
 */
package app.security;

import java.math.BigInteger;

public final class RsaKeyGenerator {
    private static final BigInteger ONE = BigInteger.valueOf(1);
    public RsaKeyGenerationParameters params;

    public final AsymmetricKeyPair generate() {
        int i = params.strength;
        // Splits strength into prime sizes: 2048 gives 1024 and 1024, and 1025 gives 513 and 512.
        // i4 = strength / 3 is the minimum bit distance between the primes, e.g. 682 for 2048.
        int i2 = (i + 1) / 2;
        int i3 = i - i2;
        int i4 = i / 3;
        BigInteger bigInteger = this.params.publicExponent;
        BigInteger probablePrime;
        while (true) {
            // Each candidate is a random probable prime of exactly i2 bits. It is kept only if it
            // is not 1 mod e, passes the certainty test and p - 1 is coprime to e, so that e has
            // an inverse.
            probablePrime = new BigInteger(i2, 1, this.params.random);
            BigInteger mod = probablePrime.mod(bigInteger);
            BigInteger bigInteger2 = ONE;
            if (!mod.equals(bigInteger2)) {
                if (probablePrime.isProbablePrime(this.params.certainty) && bigInteger.gcd(probablePrime.subtract(ONE)).equals(ONE)) {
                    break;
                }
            }
        }
        while (true) {
            BigInteger probablePrime2 = new BigInteger(i3, 1, this.params.random);
            // Rejects a second prime too close to the first, so |p - q| has at least strength / 3
            // bits.
            if (probablePrime2.subtract(probablePrime).abs().bitLength() >= i4) {
                BigInteger mod2 = probablePrime2.mod(bigInteger);
                BigInteger bigInteger3 = ONE;
                if (!mod2.equals(bigInteger3)) {
                    if (probablePrime2.isProbablePrime(this.params.certainty) && bigInteger.gcd(probablePrime2.subtract(ONE)).equals(ONE)) {
                        BigInteger multiply = probablePrime.multiply(probablePrime2);
                        // If the product misses the target bit length, the larger prime becomes
                        // the first and a new second prime is drawn.
                        if (multiply.bitLength() != this.params.strength) {
                            probablePrime = probablePrime.max(probablePrime2);
                            continue;
                        }
                        // the larger prime becomes p, the smaller one q
                        BigInteger smallerPrime;
                        if (probablePrime.compareTo(probablePrime2) < 0) {
                            smallerPrime = probablePrime;
                            probablePrime = probablePrime2;
                        } else {
                            smallerPrime = probablePrime2;
                        }
                        BigInteger subtract = probablePrime.subtract(ONE);
                        BigInteger subtract2 = smallerPrime.subtract(ONE);
                        // d = e^-1 mod (p-1)(q-1). The CRT values are d mod (p-1), d mod (q-1) and
                        // q^-1 mod p.
                        BigInteger modInverse = bigInteger.modInverse(subtract.multiply(subtract2));
                        return new AsymmetricKeyPair(new CertHolder(false, multiply, bigInteger), new RsaPrivateCrtParams(multiply, bigInteger, modInverse, probablePrime, smallerPrime, modInverse.remainder(subtract), modInverse.remainder(subtract2), smallerPrime.modInverse(probablePrime)));
                    }
                }
            }
        }
    }
}
