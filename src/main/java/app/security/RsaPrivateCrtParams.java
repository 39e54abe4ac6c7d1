/*
 * Holds the parts of an RSA private key in CRT form: the modulus and private exponent go to
 * CertHolder, and the rest stay in public mutable fields.
 */
package app.security;

import java.math.BigInteger;

/**
 * RSA private key with its CRT values; the inherited exponent is the private exponent.
 */
public final class RsaPrivateCrtParams extends CertHolder {
    public BigInteger publicExponent;
    public BigInteger primeP;
    public BigInteger primeQ;
    public BigInteger primeExponentP;
    public BigInteger primeExponentQ;
    public BigInteger crtCoefficient;

    public RsaPrivateCrtParams(BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent,
            BigInteger primeP, BigInteger primeQ, BigInteger primeExponentP, BigInteger primeExponentQ,
            BigInteger crtCoefficient) {
        // The constructor only stores the values; it does not check that they belong to one key.
        super(true, modulus, privateExponent);
        this.publicExponent = publicExponent;
        this.primeP = primeP;
        this.primeQ = primeQ;
        this.primeExponentP = primeExponentP;
        this.primeExponentQ = primeExponentQ;
        this.crtCoefficient = crtCoefficient;
    }
}
