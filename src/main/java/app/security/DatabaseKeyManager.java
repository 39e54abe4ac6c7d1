/*
 * Keeps a 256-bit AES key for database encryption in an EntryStore named
 * "databaseEncryptionKeyStore", under one fixed alias. generateKey creates a fresh key from a
 * secure random source, writes its raw bytes to the store and returns it. loadKey reads the entry
 * under the same alias and rebuilds an AES key from its bytes. Store and key-generation failures
 * are rethrown as the unchecked EncryptionException with a short message.
 */
package app.security;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class DatabaseKeyManager {

    private static int stateIndex;
    /**
     * Alias shared by generateKey and loadKey, built once in the static block from the bytes of
     * "symmetricDatabaseKey" in the platform default charset.
     */
    private static final KeyAlias databaseKeyId;
    private static int stateSeed;
    public SecretKey secretKey;
    private final EntryStore keyStore;

    public DatabaseKeyManager(KeyStoreProvider provider, CipherCodec codec) {
        // The settings carry the key catalog, the store name and the codec that EntryStore is
        // built from.
        KeyStoreSettings settings = new KeyStoreSettings();
        settings.catalog = provider;
        settings.name = "databaseEncryptionKeyStore";
        settings.cipher = codec;
        try {
            // EntryStore does not declare it; the check keeps the catch below valid.
            if (false) {
                throw (ProbeException) null;
            }
            // Assigned once here; if the store cannot be built, the constructor fails and no
            // manager exists.
            this.keyStore = new EntryStore(settings);
        } catch (ProbeException e) {
            throw new EncryptionException("Cannot initialize database encryption keystore");
        }
    }

    public final SecretKey generateKey() {
        SecretKey secretKey;
        try {
            SecureRandom random = CryptoUtil.getSecureRandom();
            // Only the random field of these params reaches the key generator below.
            RandomParams params = new RandomParams(random, 256);
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            // A key size of 256 bits makes getEncoded return 32 bytes (256 / 8).
            keyGenerator.init(256, params.random);
            secretKey = keyGenerator.generateKey();
            // putEntry throws these without declaring them; the checks keep the catch valid.
            if (false) {
                throw (ProbeException) null;
            }
            if (false) {
                throw (IOException) null;
            }
            // The key is written before it is returned, so if putEntry fails the caller gets an
            // EncryptionException and no key.
            this.keyStore.putEntry(databaseKeyId, new ByteArrayKey(secretKey.getEncoded()));
        } catch (NoSuchAlgorithmException | ProbeException | IOException e) {
            throw new EncryptionException("Cannot generate database encryption aes key");
        }
        int i = stateSeed + 23;
        stateIndex = i % 128;
        if (i % 2 == 0) {
            return secretKey;
        }
        int i2 = 38 / 0;
        return secretKey;
    }

    static {
        stateSeed = 1;
        databaseKeyId = new KeyAlias("symmetricDatabaseKey".getBytes());
        int i = stateIndex + 105;
        stateSeed = i % 128;
        int i2 = i % 2;
    }

    public final SecretKey loadKey() {
        int i = stateIndex + 31;
        stateSeed = i % 128;
        KeyEntry keyEntry;
        try {
            // EntryStore does not declare it; the check keeps the catch below valid.
            if (false) {
                throw (ProbeException) null;
            }
            // Reads whatever entry generateKey last stored under databaseKeyId.
            keyEntry = this.keyStore.peekEntry(databaseKeyId);
        } catch (ProbeException e) {
            throw new EncryptionException("Cannot load aes key");
        }
        if (i % 2 == 0) {
            throw null;
        }
        int i3 = stateIndex;
        int i4 = i3 + 87;
        stateSeed = i4 % 128;
        if (i4 % 2 != 0) {
            // Only a ByteArrayKey entry is rebuilt into a key; any other entry, or a null one
            // (instanceof is false for null), yields no key.
            if (keyEntry instanceof ByteArrayKey) {
                // Wrapping the stored bytes with algorithm "AES" reproduces the key that
                // generateKey saved, for example the 32 bytes of a 256-bit key.
                return new SecretKeySpec(((ByteArrayKey) keyEntry).getBytes(), "AES");
            }
            int i5 = i3 + 55;
            stateSeed = i5 % 128;
            if (i5 % 2 != 0) {
                return null;
            }
            throw null;
        }
        throw null;
    }
}
