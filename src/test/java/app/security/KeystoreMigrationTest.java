/*
 * Writes a legacy "Keystore" entry and a database key store into one KeystoreCatalog, then runs
 * the migration steps in SdkImpl's order. It reopens the catalog and checks the result. The RSA
 * private key must read back from "BoundKeystore" without its raw bytes showing there, the other
 * store must keep its entry, and "Keystore" must be gone from the names. anyRecordHolds scans a
 * store's raw records for a byte sequence, and settings builds the KeyStoreSettings for each
 * store.
 */
package app.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The migration SdkImpl runs at start when the legacy "Keystore" exists.
 */
@RunWith(RobolectricTestRunner.class)
public class KeystoreMigrationTest {

    @Test
    public void legacyKeystoreEntriesAreReadableFromBoundKeystoreAfterMigration() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        KeystoreCatalog catalog = new KeystoreCatalog(context);
        AuthenticatedCipher cipher = new AuthenticatedCipher(CryptoUtil.randomBytes(32));

        // The legacy key store as the old code wrote it, under the placeholder codec SdkImpl names.
        RsaPrivateCrtParams privateKey = (RsaPrivateCrtParams) CryptoUtil.generateKeyPair(1024).second;
        KeyAlias keyAlias = new KeyAlias("asymmetricKey".getBytes());
        new EntryStore(settings(catalog, "Keystore", new BytesTranslator(new byte[16])))
                .putEntry(keyAlias, new SerializableRsaKeyParameters(privateKey));
        // Another store of the catalog, already under the bound cipher.
        byte[] databaseKey = CryptoUtil.randomBytes(32);
        KeyAlias databaseAlias = new KeyAlias("symmetricDatabaseKey".getBytes());
        new EntryStore(settings(catalog, "databaseEncryptionKeyStore", cipher))
                .putEntry(databaseAlias, new ByteArrayValue(databaseKey));
        byte[] exponent = privateKey.exponent.toByteArray();
        // This is the baseline for the last assertion: the exponent's bytes are found in
        // Keystore's raw records before migration, and after it they must not be found in
        // BoundKeystore's.
        assertTrue(anyRecordHolds(catalog, "Keystore", exponent));

        // As in SdkImpl's constructor.
        List<String> list = catalog.getNames();
        assertTrue(list.contains("Keystore"));
        List<String> copy = KeystoreMigrator.normalize(list);
        KeyStoreSettings settings = settings(catalog, "BoundKeystore", cipher);
        KeyStoreSettings oldSettings = settings(catalog, "Keystore", new BytesTranslator(new byte[16]));
        KeystoreMigrator.linkSettings(oldSettings, settings);
        KeystoreMigrator.migrateAll(cipher, cipher, catalog, copy);

        // Read back through a new catalog, as after a restart.
        KeystoreCatalog reopened = new KeystoreCatalog(context);
        assertFalse(reopened.getNames().contains("Keystore"));
        KeyEntry moved = new EntryStore(settings(reopened, "BoundKeystore", cipher)).peekEntry(keyAlias);
        assertEquals(new SerializableRsaKeyParameters(privateKey), moved);
        KeyEntry kept = new EntryStore(settings(reopened, "databaseEncryptionKeyStore", cipher)).peekEntry(databaseAlias);
        assertArrayEquals(databaseKey, ((ByteArrayValue) kept).getBytes());
        assertFalse(anyRecordHolds(reopened, "BoundKeystore", exponent));
    }

    /**
     * Each call returns a new KeyStoreSettings, so linkSettings and each EntryStore get separate
     * objects.
     */
    private static KeyStoreSettings settings(KeyStoreProvider catalog, String name, CipherCodec cipher) {
        KeyStoreSettings settings = new KeyStoreSettings();
        settings.catalog = catalog;
        settings.name = name;
        settings.cipher = cipher;
        return settings;
    }

    /**
     * Reads each record of the opened store while ids.isReady() and looks for part anywhere in it,
     * byte by byte. Start offsets run from 0 to record.length - part.length, so a 3-byte part in a
     * 5-byte record is tried at offsets 0, 1 and 2. Once found is set, the matching loops stop,
     * but the remaining records are still read before reset.
     */
    private static boolean anyRecordHolds(KeyStoreProvider catalog, String name, byte[] part) throws Exception {
        CipherEngine store = catalog.open(name, false);
        Checkable ids = store.getParameters();
        boolean found = false;
        while (ids.isReady()) {
            byte[] record = store.readBytes(ids.size());
            // With an empty part, offset 0 matches at once, so any store with at least one record
            // reports true.
            for (int i = 0; i + part.length <= record.length && !found; i++) {
                int matched = 0;
                while (matched < part.length && record[i + matched] == part[matched]) {
                    matched++;
                }
                found = matched == part.length;
            }
        }
        store.reset();
        return found;
    }
}
