package app.security;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.interfaces.RSAPublicKey;

/**
 * Builds the signed certificate requests the client sends for enrolment, in the PKCS#10 layout:
 * SEQUENCE { SEQUENCE { INTEGER 0, subject name, subject public key info, [0] { extra content } },
 * sha256WithRSAEncryption, BIT STRING signature }. The extra content holds the serial numbers of the
 * roots the client trusts, as a SEQUENCE OF INTEGER, followed by any further encoded attributes.
 */
public final class SignedCertificateBuilder {
    /**
     * AlgorithmIdentifier of sha256WithRSAEncryption (1.2.840.113549.1.1.11), NULL parameters.
     */
    public static final byte[] SHA256_WITH_RSA = {0x30, 0x0d, 0x06, 0x09, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7,
            0x0d, 0x01, 0x01, 0x0b, 0x05, 0x00};
    private static final byte[] RSA_ENCRYPTION = {0x30, 0x0d, 0x06, 0x09, 0x2a, (byte) 0x86, 0x48, (byte) 0x86,
            (byte) 0xf7, 0x0d, 0x01, 0x01, 0x01, 0x05, 0x00};

    private SignedCertificateBuilder() {
    }

    /**
     * A request for keyPair's public key, signed with its private key over SHA-256.
     */
    public static byte[] buildCertificate(byte[] encodedName, AsymmetricKeyPair keyPair, BigInteger[] serialNumbers) {
        SignatureEngine engine = new SignatureEngine(new CipherParams());
        engine.init(true, keyPair.second);
        return signCertificate(encodedName, publicKeyInfo((CertHolder) keyPair.first), serialNumbers, engine, null);
    }

    /**
     * A request for the encoded public key info, signed by signer, which must sign with
     * SHA-256 and RSA.
     */
    public static byte[] signCertificate(byte[] encodedName, byte[] publicKeyInfo, BigInteger[] serialNumbers,
                                         DataSigner signer, byte[] attributes) {
        ByteArrayOutputStream extra = new ByteArrayOutputStream();
        if (serialNumbers != null) {
            byte[][] serials = new byte[serialNumbers.length][];
            for (int i = 0; i < serialNumbers.length; i++) {
                serials[i] = integer(serialNumbers[i]);
            }
            byte[] list = der(0x30, serials);
            extra.write(list, 0, list.length);
        }
        if (attributes != null) {
            extra.write(attributes, 0, attributes.length);
        }
        byte[] info = der(0x30, integer(BigInteger.ZERO), encodedName, publicKeyInfo, der(0xa0, extra.toByteArray()));
        signer.update(info, info.length);
        byte[] signature = signer.sign();
        return der(0x30, info, SHA256_WITH_RSA, bitString(signature));
    }

    /**
     * SubjectPublicKeyInfo of an RSA public key.
     */
    static byte[] publicKeyInfo(CertHolder publicKey) {
        byte[] key = der(0x30, integer(publicKey.modulus), integer(publicKey.exponent));
        return der(0x30, RSA_ENCRYPTION, bitString(key));
    }

    static byte[] publicKeyInfo(RSAPublicKey publicKey) {
        return publicKeyInfo(new CertHolder(false, publicKey.getModulus(), publicKey.getPublicExponent()));
    }

    static byte[] integer(BigInteger value) {
        return der(0x02, value.toByteArray());
    }

    static byte[] bitString(byte[] bits) {
        byte[] content = new byte[bits.length + 1];
        System.arraycopy(bits, 0, content, 1, bits.length);
        return der(0x03, content);
    }

    /**
     * One DER value: the tag, the definite length, then the parts one after another.
     */
    public static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            content.write(part, 0, part.length);
        }
        int length = content.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (length < 0x80) {
            out.write(length);
        } else {
            int bytes = length > 0xffffff ? 4 : length > 0xffff ? 3 : length > 0xff ? 2 : 1;
            out.write(0x80 | bytes);
            for (int i = bytes - 1; i >= 0; i--) {
                out.write(length >> (8 * i));
            }
        }
        byte[] body = content.toByteArray();
        out.write(body, 0, body.length);
        return out.toByteArray();
    }
}
