/*
 * Serializes a pending key pair as two length-prefixed byte arrays, the subject name and then the
 * request, followed by the public and then the private key through StoredKeyEntry's codec. decode
 * reads in the same order, so the two methods must change together.
 */
package app.security;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A key pair waiting for its certificate: the subject name and the signed request made for it,
 * with the public and the private key. updateSigned replaces it with the issued certificate.
 */
public final class CertifiedKeyPair extends KeyEntry {
    /**
     * Fields start as empty arrays and EmptyKeyEntry objects, so a default-built instance fails
     * isValid because its request is empty.
     */
    private byte[] name = new byte[0];
    private byte[] request = new byte[0];
    private KeyEntry publicKey = new EmptyKeyEntry();
    private KeyEntry privateKey = new EmptyKeyEntry();

    public CertifiedKeyPair() {
    }

    public CertifiedKeyPair(byte[] name, byte[] request, SerializableRsaKeyParameters publicKey, SerializableRsaKeyParameters privateKey) {
        this.name = name;
        this.request = request;
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    @Override
    public final void encode(DataOutputStream out) throws IOException {
        out.writeShort(name.length);
        out.write(name);
        out.writeShort(request.length);
        out.write(request);
        StoredKeyEntry.codec.write(out, publicKey);
        StoredKeyEntry.codec.write(out, privateKey);
    }

    @Override
    public final void decode(DataInputStream in) throws IOException {
        name = StreamHelper.readShortBytes(in);
        request = StreamHelper.readShortBytes(in);
        // The codec's result is cast to KeyEntry, so a stored value of another type fails here
        // with ClassCastException.
        publicKey = (KeyEntry) StoredKeyEntry.codec.read(in);
        privateKey = (KeyEntry) StoredKeyEntry.codec.read(in);
    }

    @Override
    public final boolean isValid() {
        // The name may be empty; only the request and the two keys decide validity.
        return request.length > 0 && publicKey.isValid() && privateKey.isValid();
    }

    /**
     * The private key the request was signed with.
     */
    public final KeyEntry getKeyParameters() {
        return privateKey;
    }

    /**
     * The signed request.
     */
    public final byte[] getCertificate() {
        return request;
    }
}
