/*
 * Stores certificate bytes together with a private key entry. Encoding writes the base class's
 * bytes and then the key through the StoredKeyEntry codec, and decoding reads them back in the
 * same order. The pair is valid only when both the bytes and the key are valid, and equality and
 * hashing cover both.
 */
package app.security;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class KeyCertificateWithPrivateKey extends ByteArrayValue {

    /**
     * Defaults to an EmptyKeyEntry, so an instance built with no arguments has a non-null key
     * until decode replaces it.
     */
    protected KeyEntry privateKey = new EmptyKeyEntry();

    public KeyCertificateWithPrivateKey() {}

    public KeyCertificateWithPrivateKey(byte[] certificate,
            KeyEntry privateKey) {
        super(certificate);
        this.privateKey = privateKey;
    }

    @Override
    public final void encode(DataOutputStream out) {
        super.encode(out);
        // The key is written after the certificate bytes; decode reads in the same order and
        // must stay in step.
        StoredKeyEntry.codec.write(out, privateKey);
    }

    @Override
    public final void decode(DataInputStream in) {
        super.decode(in);
        this.privateKey = (KeyEntry) StoredKeyEntry.codec.read(in);
    }

    @Override
    public final boolean isValid() {
        return super.isValid() && privateKey.isValid();
    }

    public final KeyEntry getPrivateKey() {
        return privateKey;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (getClass() != o.getClass()) {
            return false;
        } else {
            KeyCertificateWithPrivateKey other = (KeyCertificateWithPrivateKey) o;
            return ArrayUtils.arrayEquals(this.bytes, other.bytes)
                    && (privateKey == other.privateKey
                            || (privateKey != null && privateKey
                                    .equals(other.privateKey)));
        }
    }

    @Override
    public int hashCode() {
        int value = 0;
        // Adds each byte shifted left by its index mod 4, so the shifts run 0, 1, 2, 3 and then
        // repeat. For example, bytes {1, 1} give 1 + 2 = 3.
        for (int i = 0; i < bytes.length; i++)
            value += bytes[i] << (i % 4);
        // Continuing the example, a value of 3 with a null key yields 71 * (213 + 3) = 15336.
        value = 71 * ((3 * 71) + value) + (privateKey != null ? privateKey.hashCode() : 0);
        return value;
    }

    @Override
    public String toString() {
        return "KeyDERX509CertificateWithPrivateKey{certificate="
                + Base64Codec.encode(bytes) + ", privateKey=" + privateKey
                + '}';
    }

}
