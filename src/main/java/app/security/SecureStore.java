/*
 * Wraps an EntryStore in which each byte alias holds one typed entry. Writers build a KeyAlias and
 * put a CertifiedKeyPair, KeyCertificateWithPrivateKey, byte entry or session entry. Readers look
 * the alias up and return null unless the entry found has the type they expect. encrypt generates
 * a key pair and certificate and stores both; updateSigned can later swap that entry for a
 * certificate paired with the stored key, once verifySignature confirms that the two keys match.
 */
package app.security;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Vector;

/**
 * Keeps key pairs, certificates, raw bytes and sessions in an entry store, keyed by alias.
 */
public final class SecureStore {

    public static final KeyStoreProvider rng = new DefaultKeyStoreProvider();
    public static final byte[] zeroIv = new byte[16];
    public static final CipherCodec cipher = new BytesTranslator(zeroIv);
    protected final EntryStore store;

    public SecureStore(KeyStoreSettings keyStoreSettings) {
        this.store = new EntryStore(keyStoreSettings);
    }

    /**
     * Returns true when the public key inside the certificate in signedKeyBytes verifies a
     * signature that publicKeyForSigning makes over 32 fresh random bytes, so the two keys must
     * form a pair.
     */
    private static boolean verifySignature(byte[] signedKeyBytes, CertHolder publicKeyForSigning) {
        Vector asn1s = (Vector) new Asn1Reader(new ByteArrayInputStream(signedKeyBytes)).readObject(false);
        // The outer sequence must have exactly three parts, the first being the signed body; a
        // wrong count returns false, but wrong element types make the casts throw.
        if (asn1s.size() != 3) {
            return false;
        }

        Vector tbs = (Vector) new Asn1Reader(new ByteArrayInputStream((byte[]) asn1s.elementAt(0))).readObject(false);
        if (tbs.size() < 6) {
            return false;
        }

        // An explicit version tag in front shifts the later fields by one: the public key block
        // sits at index 6 with the tag and at index 5 without it.
        int v = new Asn1Reader(new ByteArrayInputStream((byte[]) tbs.elementAt(0))).readObject(false) instanceof ExplicitVersionTag ? 0 : -1;
        Vector subjectPublicKey = (Vector) new Asn1Reader(new ByteArrayInputStream((byte[]) tbs.elementAt(v + 6))).readObject(true);
        PairSequence bitSeq = new PairSequence(subjectPublicKey);
        // The key block's bit content must decode to a two-element sequence, read as the two big
        // integers of an RSA key.
        Vector rsa = (Vector) new Asn1Reader(new ByteArrayInputStream(bitSeq.signature)).readObject(true);
        if (rsa.size() != 2) {
            return false;
        }
        CertHolder pk = new CertHolder(false, (BigInteger) rsa.elementAt(0), (BigInteger) rsa.elementAt(1));
        {
            byte[] rb = CryptoUtil.randomBytes(32);
            SignatureEngine sig = new SignatureEngine(new CipherParams());
            byte[] s = CryptoUtils.sign(sig, rb, publicKeyForSigning);
            return CryptoUtils.verify(sig, rb, s, pk);
        }

    }

    /**
     * Generates a key pair of size sz, builds a signed certificate over data with it, stores data,
     * certificate and both key halves under alias, and returns the certificate bytes.
     */
    private byte[] encryptAndStore(byte[] alias, byte[] data, int sz) throws IOException {
        AsymmetricKeyPair kp = CryptoUtil.generateKeyPair(sz);
        byte[] signed = SignedCertificateBuilder.buildCertificate(data, kp, null);
        KeyAlias key = new KeyAlias(alias);
        store.putEntry(key,
                new CertifiedKeyPair(data, signed,
                        new SerializableRsaKeyParameters((CertHolder) kp.first),
                        new SerializableRsaKeyParameters((CertHolder) kp.second)));
        return signed;
    }

    /**
     * Stores a caller-built certificate entry; signed goes in the first slot, where
     * encryptAndStore puts the input data, and data1 goes in the certificate slot.
     */
    public final void storeSigned(byte[] data, byte[] signed, byte[] data1, AsymmetricKeyPair kp) {
        KeyAlias key = new KeyAlias(data);
        store.putEntry(key,
                new CertifiedKeyPair(signed, data1,
                        new SerializableRsaKeyParameters((CertHolder) kp.first),
                        new SerializableRsaKeyParameters((CertHolder) kp.second)));
    }

    /**
     * Same lookup as getBytes but through getEntry instead of peekEntry; only ByteArrayValue
     * entries yield bytes.
     */
    public final byte[] loadBytes(byte[] alias) throws FallbackResult, DefaultMessage {
        KeyAlias k = new KeyAlias(alias);
        KeyEntry entry1 = store.getEntry(k);
        if (entry1 != null) {
            if (entry1 instanceof ByteArrayValue) {
                return ((ByteArrayValue) entry1).getBytes();
            }
        }
        return null;
    }

    public final void putBytes(byte[] data1, byte[] data) {
        KeyAlias alias = new KeyAlias(data1);
        store.putEntry(alias, new ByteArrayKey(data));
    }

    public final byte[] getBytes(byte[] data) {
        KeyAlias alias = new KeyAlias(data);
        KeyEntry entry = store.peekEntry(alias);
        if (entry != null) {
            if (entry instanceof ByteArrayValue) {
                return ((ByteArrayValue) entry).getBytes();
            }
        }
        return null;
    }

    /**
     * Takes RSA parameters from getKeyParameters for a CertifiedKeyPair or from getPrivateKey for
     * a KeyCertificateWithPrivateKey; other entry or parameter types give null.
     */
    public final CertHolder getPublicKey(byte[] name) {
        KeyAlias alias = new KeyAlias(name);
        KeyEntry o = store.peekEntry(alias);
        KeyEntry params = null;
        CertHolder obj = null;
        if (o != null) {
            if (o instanceof CertifiedKeyPair) {
                CertifiedKeyPair kp = (CertifiedKeyPair) o;
                params = kp.getKeyParameters();
                if (params instanceof SerializableRsaKeyParameters) {
                    SerializableRsaKeyParameters serializableRsaKeyParameters = (SerializableRsaKeyParameters) params;
                    obj = serializableRsaKeyParameters.getRsaKeyParameters();
                } else {
                    obj = null;
                }
            } else {
                if (o instanceof KeyCertificateWithPrivateKey) {
                    KeyCertificateWithPrivateKey keyCertificateWithPrivateKey = (KeyCertificateWithPrivateKey) o;
                    params = keyCertificateWithPrivateKey.getPrivateKey();
                    if (params instanceof SerializableRsaKeyParameters) {
                        SerializableRsaKeyParameters serializableRsaKeyParameters = (SerializableRsaKeyParameters) params;
                        obj = serializableRsaKeyParameters.getRsaKeyParameters();
                    }
                }
            }
        }
        return obj;
    }

    /**
     * Replaces a CertifiedKeyPair entry with a KeyCertificateWithPrivateKey holding signed only
     * when verifySignature passes; otherwise the entry stays and false is returned.
     */
    public final boolean updateSigned(byte[] s, byte[] signed) {
        KeyAlias alias = new KeyAlias(s);
        KeyEntry o = store.peekEntry(alias);
        if (o != null) {
            if (o instanceof CertifiedKeyPair) {
                CertifiedKeyPair kp = (CertifiedKeyPair) o;
                // Assumes the stored parameters are SerializableRsaKeyParameters; any other type
                // makes this cast throw.
                SerializableRsaKeyParameters k = (SerializableRsaKeyParameters) kp.getKeyParameters();
                kp.getCertificate();
                if (verifySignature(signed, k.getRsaKeyParameters())) {
                    store.putEntry(alias, new KeyCertificateWithPrivateKey(signed, k));
                    return true;
                }
            }
        }
        return false;
    }

    public final Session getRecord(String keystoreAlias) throws ProbeException {
        // String aliases become bytes in the platform default charset, so getRecord and putRecord
        // find each other's entries only under the same charset.
        KeyAlias alias = new KeyAlias(keystoreAlias.getBytes());
        KeyEntry o = store.peekEntry(alias);
        if (o != null) {
            if (o instanceof KeyESocketSession) {
                KeyESocketSession kes = (KeyESocketSession) o;
                return kes.getSession();
            }
        }
        return null;
    }

    public final void putRecord(String keystoreAlias, Session s) throws ProbeException {
        KeyAlias alias = new KeyAlias(keystoreAlias.getBytes());
        store.putEntry(alias, new KeyESocketSession(s));
    }

    /**
     * Matches only ByteArrayKey, the type putBytes writes, whereas getBytes matches
     * ByteArrayValue.
     */
    public final byte[] getRaw(byte[] s) {
        KeyAlias alias = new KeyAlias(s);
        KeyEntry ke = store.peekEntry(alias);
        if (ke != null) {
            if (ke instanceof ByteArrayKey) {
                return ((ByteArrayKey) ke).getBytes();
            }
        }
        return null;
    }

    /**
     * p1 is the alias, p2 the certificate data and a the key size.
     */
    public final byte[] encrypt(byte[] p1, byte[] p2, int a) throws IOException {
        return encryptAndStore(p1, p2, a);

    }
}
