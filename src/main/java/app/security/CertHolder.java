/*
 * Carries a modulus and an exponent as public BigIntegers alongside the flag kept by FlagHolder;
 * CertificateStore receives one from its store as the public key.
 */
package app.security;

import java.math.BigInteger;

public class CertHolder extends FlagHolder{

    public BigInteger modulus;

    public BigInteger exponent;

    public CertHolder(boolean flag, BigInteger modulus, BigInteger exponent){
        super(flag);
        this.modulus = modulus;
        this.exponent = exponent;
    }
}
