/*
 * Writes through SqliteKeyValueStore and SqliteEntryStore into a database from
 * SqlUtil.openDatabase, with a fresh AuthenticatedCipher over 32 random bytes installed as
 * SqlUtil's translator, then reads back through new store objects. The translator is global, so
 * the one found when the test object is built is put back after each test. One test also reads the
 * raw column to check that the plain value is not stored.
 */
package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * A SQLite store under the database cipher SdkImpl hands to SqlUtil.
 */
@RunWith(RobolectricTestRunner.class)
public class EncryptedStoreTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so each test restores the
     * translator it found.
     */
    private final CipherCodec previous = SqlUtil.getTranslator();

    @After
    public void restoreTranslator() {
        SqlUtil.setTranslator(previous);
    }

    @Test
    public void storedValueReadsBackAndIsNotPlainInTheDatabase() {
        SQLiteDatabase database = SqlUtil.openDatabase(RuntimeEnvironment.getApplication());
        // Installed after openDatabase but before any write, so every row these stores write is
        // sealed with this key.
        SqlUtil.setTranslator(new AuthenticatedCipher(CryptoUtil.randomBytes(32)));
        String value = "push-token-0123456789";

        new SqliteKeyValueStore(database).put("service-1", value);

        // A new store over the same database, as after a restart.
        assertEquals(value, new SqliteKeyValueStore(database).get("service-1"));
        // Reads the raw blob from column c of table e directly, bypassing the store.
        Cursor cursor = database.rawQuery("SELECT c FROM e", null);
        try {
            assertTrue(cursor.moveToFirst());
            byte[] raw = cursor.getBlob(0);
            // ISO-8859-1 maps every byte to one char, so any blob becomes text and contains acts
            // as a byte search.
            String rawText = new String(raw, StandardCharsets.ISO_8859_1);
            assertFalse(rawText.contains(value));
            // The prefix alone is rejected too, so even a partly plain value fails.
            assertFalse(rawText.contains("push-token"));
        } finally {
            cursor.close();
        }
    }

    @Test
    public void storedTimeReadsBackWhole() {
        SQLiteDatabase database = SqlUtil.openDatabase(RuntimeEnvironment.getApplication());
        SqlUtil.setTranslator(new AuthenticatedCipher(CryptoUtil.randomBytes(32)));
        StoredOtpParameters config = new StoredOtpParameters();
        config.secret = new byte[]{1, 2, 3};
        // Only lastUpdated is compared after the read; secret and movingFactor just hold small
        // fixed values.
        config.movingFactor = new byte[]{0, 0, 0, 11};
        // 2023-11-14 in milliseconds: its fifth byte, 0xCF, has the high bit set.
        config.lastUpdated = 1700000000000L;

        new SqliteEntryStore(database).saveEntry("service-1", config);

        // A fresh SqliteEntryStore reads the entry back, and the long must return unchanged;
        // reading that byte as signed would change the value.
        assertEquals(1700000000000L, new SqliteEntryStore(database).getConfig("service-1").lastUpdated);
    }
}
