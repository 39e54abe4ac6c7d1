/*
 * Holds the keys for secure data: an EntryStore named "secureDataKeyStore", an RSA key pair and an
 * AES secret key. The RSA pair arrives in one of two ways. Either a KeyGenerationTask sets keyPair
 * and counts down keyReady, which awaitKeyPair waits on, or loadKeyPair rebuilds it from the entry
 * under the asymmetric alias. getSecretKey turns the entry under the symmetric alias into an AES
 * key. ProbeException from the store becomes a RuntimeException.
 */
package app.security;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.concurrent.CountDownLatch;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class KeyManager {
    public final EntryStore keyStore;

    /**
     * It has a count of one, so after the generation task counts it down, every later awaitKeyPair
     * call returns at once.
     */
    public final CountDownLatch keyReady = new CountDownLatch(1);
    public KeyPair keyPair;
    public SecretKey secretKey;

    /**
     * The aliases are the names' bytes in the platform default charset. Only the symmetric one is
     * public; the asymmetric one is package-private, so only same-package code such as
     * KeyGenerationTask can use it.
     */
    public final static KeyAlias symmetricAlias = new KeyAlias("symmetricKey"
            .getBytes());
    final static KeyAlias asymmetricAlias = new KeyAlias("asymmetricKey"
            .getBytes());

    /**
     * Construct the secure data key store.
     */
    public KeyManager(KeyStoreProvider secretCrypto, CipherCodec secureContact) {
        KeyStoreSettings settings = new KeyStoreSettings();
        // With a null provider the catalog keeps whatever default KeyStoreSettings gives it.
        if (secretCrypto != null)
            settings.catalog = secretCrypto;
        settings.name = "secureDataKeyStore";
        settings.cipher = secureContact;

        try {
            // EntryStore does not declare it; the check keeps the catch below valid.
            if (false) {
                throw (ProbeException) null;
            }
            keyStore = new EntryStore(settings);
        } catch (ProbeException e) {
            throw new RuntimeException("Cannot initialize keystore");
        }

    }

    public final SecretKey getSecretKey() {
        try {
            // EntryStore does not declare it; the check keeps the catch below valid.
            if (false) {
                throw (ProbeException) null;
            }
            final KeyEntry existing = keyStore.peekEntry(symmetricAlias);
            // A missing entry yields null. An entry of any type other than ByteArrayKey also falls
            // through to the null at the end.
            if (existing == null)
                return null;
            // The stored bytes are used as the raw AES key. SecretKeySpec rejects an empty array
            // with IllegalArgumentException, so an empty stored key fails here.
            if (existing instanceof ByteArrayKey)
                return new SecretKeySpec(((ByteArrayKey) existing).getBytes(), "AES");

        } catch (ProbeException e) {
            throw new RuntimeException("Cannot load aes key");
        }
        return null;
    }

    public final KeyPair loadKeyPair() {
        try {
            // EntryStore does not declare it; the check keeps the catch below valid.
            if (false) {
                throw (ProbeException) null;
            }
            final KeyEntry key = keyStore.peekEntry(asymmetricAlias);
            // instanceof is false for null, so a missing entry returns null.
            if (key instanceof KeyCertificateWithPrivateKey) {
                KeyCertificateWithPrivateKey entry = (KeyCertificateWithPrivateKey) key;
                KeyEntry bytesKey = entry.getPrivateKey();
                // The private key bytes are PKCS#8 and the entry's own bytes are the X.509 public
                // key, matching what getPrivate().getEncoded() and getPublic().getEncoded()
                // produce in KeyGenerationTask.
                if (bytesKey != null && bytesKey instanceof ByteArrayKey)
                    return parseKeyPair(((ByteArrayKey) bytesKey).getBytes(),
                            entry.getBytes());
            }
        } catch (ProbeException e) {
            throw new RuntimeException("Cannot load rsa key");
        }
        return null;
    }

    private static KeyPair parseKeyPair(byte[] privateBytes,
                                        byte[] publicBytes) {
        KeyPair keyPair = null;
        try {
            // Both checked failures, an unknown algorithm and malformed key bytes, become the same
            // RuntimeException.
            KeyFactory rsaFactory = java.security.KeyFactory.getInstance("RSA");
            PrivateKey privateKey = rsaFactory
                    .generatePrivate(new PKCS8EncodedKeySpec(privateBytes));
            PublicKey publicKey = rsaFactory
                    .generatePublic(new X509EncodedKeySpec(publicBytes));
            keyPair = new KeyPair(publicKey, privateKey);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Could load saved key");
        } catch (InvalidKeySpecException e) {
            throw new RuntimeException("Could load saved key");
        }
        return keyPair;
    }

    public final KeyPair awaitKeyPair() {
        try {
            // This blocks until keyReady reaches zero. The result can still be null if generation
            // failed before keyPair was assigned.
            keyReady.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(
                    "Secure data key generation interrrupted");
        }
        return keyPair;
    }


}
