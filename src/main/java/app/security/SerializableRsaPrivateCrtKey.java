/*
 * Holds RSA private key parameters in CRT form and moves them through data streams with encode and
 * decode. encode writes the eight big integers as two-byte length-prefixed byte arrays in a fixed
 * order; decode reads eight such arrays back and passes them, in read order, to a new parameter
 * object. isValid rejects the all-zero default, so a fresh instance is invalid until decode
 * replaces its parameters.
 */
package app.security;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.math.BigInteger;

public class SerializableRsaPrivateCrtKey extends KeyEntry {
    /**
     * All eight values start at zero, which isValid treats as not set.
     */
    protected RsaPrivateCrtParams params = new RsaPrivateCrtParams(BigInteger.ZERO, BigInteger.ZERO, BigInteger.ZERO, BigInteger.ZERO, BigInteger.ZERO, BigInteger.ZERO, BigInteger.ZERO, BigInteger.ZERO);

    @Override
    public final void encode(DataOutputStream dataOutputStream) {
        try {
            // Each field is written as a writeShort length followed by BigInteger.toByteArray, the
            // minimal two's-complement big-endian form with a sign bit; for example 255 becomes
            // bytes 00 FF, so the field is written as 00 02 00 FF.
            byte[] byteArray = this.params.modulus.toByteArray();
            dataOutputStream.writeShort(byteArray.length);
            dataOutputStream.write(byteArray);
            byte[] byteArray2 = this.params.publicExponent.toByteArray();
            dataOutputStream.writeShort(byteArray2.length);
            dataOutputStream.write(byteArray2);
            byte[] byteArray3 = this.params.exponent.toByteArray();
            dataOutputStream.writeShort(byteArray3.length);
            dataOutputStream.write(byteArray3);
            byte[] byteArray4 = this.params.primeP.toByteArray();
            dataOutputStream.writeShort(byteArray4.length);
            dataOutputStream.write(byteArray4);
            byte[] byteArray5 = this.params.primeQ.toByteArray();
            dataOutputStream.writeShort(byteArray5.length);
            dataOutputStream.write(byteArray5);
            byte[] byteArray6 = this.params.primeExponentP.toByteArray();
            dataOutputStream.writeShort(byteArray6.length);
            dataOutputStream.write(byteArray6);
            byte[] byteArray7 = this.params.primeExponentQ.toByteArray();
            dataOutputStream.writeShort(byteArray7.length);
            dataOutputStream.write(byteArray7);
            byte[] byteArray8 = this.params.crtCoefficient.toByteArray();
            dataOutputStream.writeShort(byteArray8.length);
            dataOutputStream.write(byteArray8);
        } catch (Throwable thrown) {
            // Checked IOExceptions from the stream leave unwrapped, as if unchecked.
            throw rethrow(thrown);
        }
    }

    @Override
    public final void decode(DataInputStream dataInputStream) {
        // Arguments are evaluated left to right, so the eight reads happen in stream order. A
        // zero-length field makes new BigInteger throw NumberFormatException, and a short stream
        // makes readFully throw EOFException; either way params is not assigned and the old
        // parameters stay.
        this.params = new RsaPrivateCrtParams(new BigInteger(StreamHelper.readShortBytes(dataInputStream)), new BigInteger(StreamHelper.readShortBytes(dataInputStream)), new BigInteger(StreamHelper.readShortBytes(dataInputStream)), new BigInteger(StreamHelper.readShortBytes(dataInputStream)), new BigInteger(StreamHelper.readShortBytes(dataInputStream)), new BigInteger(StreamHelper.readShortBytes(dataInputStream)), new BigInteger(StreamHelper.readShortBytes(dataInputStream)), new BigInteger(StreamHelper.readShortBytes(dataInputStream)));
    }

    @Override
    public final boolean isValid() {
        RsaPrivateCrtParams rsaPrivateCrtParams = this.params;
        // Null parameters, or any one of the eight values equal to zero, make the key invalid;
        // sign and size are not checked.
        return (rsaPrivateCrtParams == null || BigInteger.ZERO.equals(rsaPrivateCrtParams.exponent) || BigInteger.ZERO.equals(this.params.modulus) || BigInteger.ZERO.equals(this.params.publicExponent) || BigInteger.ZERO.equals(this.params.primeP) || BigInteger.ZERO.equals(this.params.primeQ) || BigInteger.ZERO.equals(this.params.primeExponentP) || BigInteger.ZERO.equals(this.params.primeExponentQ) || BigInteger.ZERO.equals(this.params.crtCoefficient)) ? false : true;
    }

    @Override
    public boolean equals(Object obj) {
        // getClass equality rather than instanceof, so a subclass instance never equals a base
        // instance.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SerializableRsaPrivateCrtKey serializableRsaPrivateCrtKey = (SerializableRsaPrivateCrtKey) obj;
        RsaPrivateCrtParams rsaPrivateCrtParams = this.params;
        // The same parameter object, or both null, counts as equal without comparing fields; if
        // only this side is null the result is false.
        if (rsaPrivateCrtParams != serializableRsaPrivateCrtKey.params) {
            // Neither publicExponent nor exponent is compared; only the private flag, modulus, the
            // primes, the prime exponents and the coefficient are.
            return (rsaPrivateCrtParams == null || rsaPrivateCrtParams.isEnabled() != serializableRsaPrivateCrtKey.params.isEnabled() || !this.params.modulus.equals(serializableRsaPrivateCrtKey.params.modulus) || !this.params.primeP.equals(serializableRsaPrivateCrtKey.params.primeP) || !this.params.primeQ.equals(serializableRsaPrivateCrtKey.params.primeQ) || !this.params.primeExponentP.equals(serializableRsaPrivateCrtKey.params.primeExponentP) || !this.params.primeExponentQ.equals(serializableRsaPrivateCrtKey.params.primeExponentQ) || !this.params.crtCoefficient.equals(serializableRsaPrivateCrtKey.params.crtCoefficient)) ? false : true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        RsaPrivateCrtParams rsaPrivateCrtParams = this.params;
        // Adds a fixed 395 to the parameter hash, so null parameters hash to 395.
        return (rsaPrivateCrtParams != null ? rsaPrivateCrtParams.hashCode() : 0) + 395;
    }

    @Override
    public String toString() {
        return "SerializableRSAPrivateCrtKeyParameters{rSAPrivateCrtKeyParameters=" + this.params + '}';
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
