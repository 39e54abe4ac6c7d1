/*
 * Holds key parameters in a CertHolder (an enabled flag, a modulus and an exponent) and serialises
 * them to a data stream. encode writes the flag, then each number as its big-endian
 * two's-complement bytes preceded by a 16-bit length, and decode reads them back in the same order
 * to build a new holder. Stream failures are rethrown unchanged even though neither method
 * declares them.
 */
package app.security;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.math.BigInteger;

public class SerializableRsaKeyParameters extends KeyEntry {
    protected CertHolder rsaKeyParameters;

    public SerializableRsaKeyParameters() {
        // The default holder has zero modulus and exponent, so isValid is false until decode
        // or the other constructor supplies real values.
        CertHolder certHolder = new CertHolder(true, BigInteger.ZERO, BigInteger.ZERO);
        this.rsaKeyParameters = certHolder;
    }

    /**
     * The given holder is stored as is. A null holder makes isValid false and hashCode return 395,
     * but encode throws on it.
     */
    public SerializableRsaKeyParameters(CertHolder certHolder) {
        new CertHolder(true, BigInteger.ZERO, BigInteger.ZERO);
        this.rsaKeyParameters = certHolder;
    }

    @Override
    public final void encode(DataOutputStream dataOutputStream) {
        try {
            // For example, modulus 255 gives toByteArray bytes 00 FF, so writeShort(2) precedes
            // them. A length above 65535 keeps only its low 16 bits.
            dataOutputStream.writeBoolean(this.rsaKeyParameters.isEnabled());
            byte[] byteArray = this.rsaKeyParameters.modulus.toByteArray();
            dataOutputStream.writeShort(byteArray.length);
            dataOutputStream.write(byteArray);
            byte[] byteArray2 = this.rsaKeyParameters.exponent.toByteArray();
            dataOutputStream.writeShort(byteArray2.length);
            dataOutputStream.write(byteArray2);
        } catch (Throwable e) {
            // sneakyThrow always throws the original Throwable, such as an IOException, without
            // wrapping it, so its return value is never used.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void decode(DataInputStream dataInputStream) {
        try {
            // Java evaluates arguments left to right, so the flag, the first number and the second
            // number are read in encode's order. Any read failure throws before the field is
            // assigned, which leaves the previous holder in place.
            this.rsaKeyParameters = new CertHolder(dataInputStream.readBoolean(), new BigInteger(StreamHelper.readShortBytes(dataInputStream)), new BigInteger(StreamHelper.readShortBytes(dataInputStream)));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final boolean isValid() {
        CertHolder certHolder = this.rsaKeyParameters;
        // Valid only when a holder exists and neither the exponent nor the modulus is zero. The
        // enabled flag and the signs are not checked.
        return (certHolder == null || certHolder == null || BigInteger.ZERO.equals(certHolder.exponent) || BigInteger.ZERO.equals(this.rsaKeyParameters.modulus)) ? false : true;
    }

    public final CertHolder getRsaKeyParameters() {
        return this.rsaKeyParameters;
    }

    @Override
    public boolean equals(Object obj) {
        boolean exponentMatches;
        boolean modulusMatches;
        boolean equal = false;
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        SerializableRsaKeyParameters serializableRsaKeyParameters = (SerializableRsaKeyParameters) obj;
        CertHolder certHolder = this.rsaKeyParameters;
        // The same holder reference, including both null, counts as equal. Otherwise the flag,
        // modulus and exponent must all match.
        if (certHolder != serializableRsaKeyParameters.rsaKeyParameters) {
            if (certHolder != null && certHolder.isEnabled() == serializableRsaKeyParameters.rsaKeyParameters.isEnabled() && this.rsaKeyParameters.modulus.equals(serializableRsaKeyParameters.rsaKeyParameters.modulus)) {
                modulusMatches = true;
            } else {
                modulusMatches = false;
            }
            if (modulusMatches && this.rsaKeyParameters.exponent.equals(serializableRsaKeyParameters.rsaKeyParameters.exponent)) {
                exponentMatches = true;
            } else {
                exponentMatches = false;
            }
            if (exponentMatches) {
                equal = true;
            }
            if (!equal) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i;
        CertHolder certHolder = this.rsaKeyParameters;
        if (certHolder != null) {
            i = certHolder.hashCode();
        } else {
            i = 0;
        }
        // A null holder hashes to 395, and any other holder to its own hash plus 395.
        return i + 395;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SerializableRSAKeyParameters{rSAKeyParameters=");
        sb.append(this.rsaKeyParameters);
        sb.append('}');
        return sb.toString();
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape methods that declare none. The
     * caller's throw only satisfies Java's definite-throw rules.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
