/*
 * Keeps the user certificate in a SecureStore under a storage key, which is itself stored under a
 * fixed alias entry. It caches that key, the raw certificate bytes and the parsed certificate.
 * Reads go through loadKey, which falls back to a fixed default key when no alias is stored, and
 * then through loadCertificate, which accepts only a trusted certificate with validation level 1.
 * renewCertificate validates a new certificate, writes it under pendingCertBytes, repoints the
 * alias there and updates the caches. generateUnusedKey yields a random 32-byte key that has no
 * entry in the store yet.
 */
package app.security;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class CertificateStore {
    private ESocketCertificate userCertificate;
    /**
     * Fixed entry whose stored value is the key the certificate currently lives under.
     */
    private static byte[] userCertAliasKey = "eCertX509UserCertAlias".getBytes();
    /**
     * Default certificate key, used when the alias entry is missing, empty or unreadable.
     */
    private static byte[] userCertKey = "eCertX509UserCert".getBytes();
    private byte[] certData;
    private byte[] keyBytes;
    /**
     * Key that the next renewed certificate is written under; renewCertificate reads it and sets
     * it to null once the alias points to it.
     */
    byte[] pendingCertBytes;
    final SecureStore secureStore;

    public CertificateStore(SecureStore secureStore) {
        this.secureStore = secureStore;
    }


    /**
     * Resolves the storage key once and caches it. A failure to read the alias is swallowed, so
     * the default key is used instead.
     */
    private byte[] loadKey() {
        if (keyBytes == null) {
            try {
                // the store can throw these without declaring them
                if (false) {
                    throw (ProbeException) null;
                }
                if (false) {
                    throw (IOException) null;
                }
                keyBytes = secureStore.getRaw(userCertAliasKey);
            } catch (ProbeException | IOException e) {
            }
            if (keyBytes == null || keyBytes.length == 0) {
                keyBytes = userCertKey;
            }
        }
        return keyBytes;
    }

    /**
     * Reads the certificate bytes and the public key under loadKey(), parses them, and caches the
     * result only if it is trusted with validationLevel 1. A parse failure clears certData and
     * leaves userCertificate as it was. A rejected certificate clears certData, passes the key to
     * loadBytes and sets userCertificate to null.
     */
    private void loadCertificate() {
        ESocketCertificate x509Certificate = null;
        CertHolder publicKey;
        try {
            if (false) {
                throw (ProbeException) null;
            }
            certData = secureStore.getBytes(loadKey());
            publicKey = secureStore.getPublicKey(loadKey());
        } catch (ProbeException e) {
            e.getMessage();
            publicKey = null;
        }
        // If either read came back null or threw, certData is cleared below and nothing is cached.
        if (certData != null && publicKey != null) {
            ESocketCertificate eSocketCertificate;
            try {
                eSocketCertificate = new ESocketCertificate(new ByteArrayInputStream(certData), false, publicKey);
            } catch (Exception e) {
                e.getMessage();
                certData = null;
                return;
            }
            if (eSocketCertificate.trusted && eSocketCertificate.validationLevel == 1) {
                x509Certificate = eSocketCertificate;
            } else {
                certData = null;
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    secureStore.loadBytes(loadKey());
                } catch (ProbeException | IOException e) {
                }
            }
            userCertificate = x509Certificate;
            return;
        }
        certData = null;
    }

    /**
     * Checks trust first, then validationLevel 1, then that the key pair works, by signing 32
     * random bytes and verifying the signature with the same certificate. Each failure throws
     * IntegrityException with its own message, and any exception during signing counts as a
     * failure.
     */
    private static void validateCertificate(ESocketCertificate eSocketCertificate) throws IntegrityException {
        boolean failed = true;
        if (!eSocketCertificate.trusted) {
            throw new IntegrityException("Untrusted user certificate.");
        } else if (eSocketCertificate.validationLevel == 1) {
            CipherParams cipherParams = new CipherParams();
            byte[] randomBytes = CryptoUtil.randomBytes(32);
            try {
                byte[] sign = eSocketCertificate.sign(cipherParams, randomBytes);
                if (eSocketCertificate.verify(cipherParams, randomBytes, sign)) {
                    failed = false;
                }
            } catch (Exception ignored) {
            }
            if (failed) {
                throw new IntegrityException("Certificate RSA key pair validation failed.");
            }
        } else {
            throw new IntegrityException("User certificate not marked as user certificate.");
        }
    }

    /**
     * Goes back to the store on every call while certData is null, so an absent certificate costs
     * store reads each time.
     */
    public final byte[] getCertBytes() {
        if (certData == null) {
            loadCertificate();
        }
        return certData;
    }

    /**
     * Same reload rule as getCertBytes, keyed on userCertificate being null.
     */
    public final ESocketCertificate getCertificate() {
        if (userCertificate == null) {
            loadCertificate();
        }
        return userCertificate;
    }

    /**
     * Expects pendingCertBytes to hold the key for the new certificate. An unparsable renewMessage
     * returns silently with no state changed.
     */
    final void renewCertificate(byte[] renewMessage, AsymmetricKeyPair existingKey) throws IntegrityException {
        ESocketCertificate x509Certificate;
        RsaPrivateCrtParams rsaPrivateCrtParams = (RsaPrivateCrtParams) existingKey.second;
        try {
            x509Certificate = new ESocketCertificate(new ByteArrayInputStream(renewMessage), false, rsaPrivateCrtParams);
        } catch (Exception ignored) {
            return;
        }
        validateCertificate(x509Certificate);
        ESocketCertificate certificate = getCertificate();
        // When a certificate is already present, the renewed one must have an equal subjectName;
        // with none stored, any subject is accepted.
        if (certificate != null && !certificate.subjectName.equals(x509Certificate.subjectName)) {
            throw new IntegrityException("Certificate renewal Common Name validation failed.");
        }
        try {
            // The certificate is written before the alias is repointed, so a failure here leaves
            // the alias on the previous certificate.
            secureStore.updateSigned(pendingCertBytes, renewMessage);
        } catch (Exception e) {
            throw new IntegrityException("Couldn't persist certificate", e);
        }
        // Captured before keyBytes is replaced, so the old entry can still be passed to loadBytes
        // after the switch.
        byte[] previousKey = loadKey();
        try {
            if (false) {
                throw (ProbeException) null;
            }
            if (false) {
                throw (IOException) null;
            }
            secureStore.putBytes(userCertAliasKey, pendingCertBytes);
        } catch (ProbeException | IOException e) {
            try {
                if (false) {
                    throw (IOException) null;
                }
                secureStore.loadBytes(pendingCertBytes);
            } catch (ProbeException | IOException e2) {

            }
            throw new IntegrityException("Couldn't persist certificate", e);
        }
        // The caches move to the new key and certificate only after the alias write has succeeded.
        keyBytes = pendingCertBytes;
        pendingCertBytes = null;
        try {
            if (false) {
                throw (IOException) null;
            }
            secureStore.loadBytes(previousKey);
        } catch (ProbeException | IOException e) {
        }
        certData = renewMessage;
        userCertificate = x509Certificate;
    }

    /**
     * Draws 32 random bytes until getBytes finds no entry under them. A ProbeException ends the
     * loop and returns the current candidate.
     */
    final byte[] generateUnusedKey() {
        byte[] randomBytes;
        byte[] existing;
        do {
            randomBytes = CryptoUtil.randomBytes(32);
            try {
                if (false) {
                    throw (ProbeException) null;
                }
                existing = secureStore.getBytes(randomBytes);
            } catch (ProbeException e) {
                e.getMessage();
                return randomBytes;
            }
        } while (existing != null);
        return randomBytes;
    }
}
