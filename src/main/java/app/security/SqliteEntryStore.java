/*
 * Persists OTP parameter records in SQLite table "a", one row per key in column "b", with columns
 * c to m holding the record's fields. The constructor creates the table and adds column m to
 * tables that lack it. saveEntry writes a record through SqlUtil helpers, getConfig reads it back
 * by the same column names, and removeByKey deletes it. migrate re-encodes records by switching
 * the codec that SqlUtil uses between reading and writing. entryStream wraps a loaded record in
 * OtpConfig and OtpStore.
 */
package app.security;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SqliteEntryStore implements CacheStore, OtpParametersStore {
    private static int counter;
    private static int seed = 1;
    private final SQLiteDatabase database;

    public SqliteEntryStore(SQLiteDatabase sQLiteDatabase) {
        this.database = sQLiteDatabase;
        // Column b is UNIQUE NOT NULL, so each key has at most one row. saveEntry's
        // CONFLICT_REPLACE relies on this to overwrite instead of adding rows.
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS a(a INTEGER PRIMARY KEY, b TEXT UNIQUE NOT NULL, c BLOB, d BLOB, e BLOB, f BLOB, g BLOB,h BLOB, i BLOB,j BLOB,k BLOB,l BLOB,m BLOB)");
        try {
            sQLiteDatabase.beginTransaction();
            // CREATE TABLE IF NOT EXISTS leaves an existing table untouched, so a table made
            // without column m gets it here. The transaction makes the add and the backfill one
            // unit: if either throws, endTransaction runs without setTransactionSuccessful and
            // both are rolled back.
            if (!SqlUtil.hasColumn(sQLiteDatabase, "a", "m")) {
                sQLiteDatabase.execSQL("ALTER TABLE a ADD COLUMN m BLOB");
                ContentValues contentValues = new ContentValues();
                SqlUtil.putLong(contentValues, "m", 0L);
                // A null where clause matches every row, so all existing rows get m = 0 instead of
                // NULL.
                sQLiteDatabase.updateWithOnConflict("a", contentValues, null, null, SQLiteDatabase.CONFLICT_REPLACE);
            }
            sQLiteDatabase.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void removeByKey(String str) {
        int i = seed + 49;
        counter = i % 128;
        int i1 = i % 2;
        // The key is encoded the same way as in getConfig, so lookups and deletes match stored
        // rows.
        this.database.delete("a", "b = ?", new String[]{SqlUtil.encodeText(str)});
        int i3 = counter + 3;
        seed = i3 % 128;
        int i5 = i3 % 2;
    }

    @Override
    public final void saveEntry(String str, StoredOtpParameters otpParameters) {
        ContentValues contentValues = new ContentValues();
        SqlUtil.putEncodedString(contentValues, "b", str);
        SqlUtil.putBlob(contentValues, "c", otpParameters.secret);
        SqlUtil.putBlob(contentValues, "d", otpParameters.movingFactor);
        SqlUtil.putStrings(contentValues, "e", otpParameters.columnE);
        SqlUtil.putLong(contentValues, "f", otpParameters.validityMillis);
        SqlUtil.putInt(contentValues, "g", otpParameters.type);
        SqlUtil.putBoolean(contentValues, "h", otpParameters.enabled);
        SqlUtil.putString(contentValues, "i", otpParameters.label);
        SqlUtil.putLong(contentValues, "j", otpParameters.timeoutMillis);
        SqlUtil.putString(contentValues, "k", otpParameters.columnK);
        SqlUtil.putString(contentValues, "l", otpParameters.columnL);
        SqlUtil.putLong(contentValues, "m", otpParameters.lastUpdated);
        // Saving an existing key replaces the whole row.
        this.database.insertWithOnConflict("a", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        int i = seed + 89;
        counter = i % 128;
        int i2 = i % 2;
    }

    @Override
    public final OtpStore entryStream(String str) {
        // Loads through getConfig, so an unknown key gives a store over a default record, not
        // null.
        OtpConfig fingerprintHasher = new OtpConfig(getConfig(str));
        OtpStore fingerprintService = new OtpStore(fingerprintHasher);
        int i = seed + 75;
        counter = i % 128;
        int i2 = i % 2;
        return fingerprintService;
    }

    @Override
    public final StoredOtpParameters getConfig(String str) {
        // When no row matches, an empty StoredOtpParameters with default fields is returned instead of null.
        Cursor rawQuery = this.database.rawQuery("SELECT * FROM a WHERE b = ?", new String[]{SqlUtil.encodeText(str)});
        StoredOtpParameters entryInfo = new StoredOtpParameters();
        try {
            // moveToFirst is false when no row matches; the UNIQUE key means at most one row can
            // match.
            if (rawQuery.moveToFirst()) {
                int i = seed + 19;
                counter = i % 128;
                int i1 = i % 2;
                entryInfo.secret = SqlUtil.readBlob(rawQuery, "c");
                entryInfo.movingFactor = SqlUtil.readBlob(rawQuery, "d");
                entryInfo.columnE = SqlUtil.getStrings(rawQuery, "e");
                entryInfo.validityMillis = SqlUtil.readLong(rawQuery, "f");
                entryInfo.type = SqlUtil.readInt(rawQuery, "g");
                entryInfo.enabled = SqlUtil.readBoolean(rawQuery, "h");
                entryInfo.label = SqlUtil.readString(rawQuery, "i");
                entryInfo.timeoutMillis = SqlUtil.readLong(rawQuery, "j");
                entryInfo.columnK = SqlUtil.readString(rawQuery, "k");
                entryInfo.columnL = SqlUtil.readString(rawQuery, "l");
                entryInfo.lastUpdated = SqlUtil.readLong(rawQuery, "m");
            }
        } finally {
            // The cursor is closed even if reading a column throws.
            rawQuery.close();
        }
        int i2 = seed + 61;
        counter = i2 % 128;
        if (i2 % 2 == 0) {
            return entryInfo;
        }
        throw null;
    }

    // Reads every listed entry with the first codec, then stores them again with the second.
    @Override
    public final void migrate(CipherCodec cipherCodec, CipherCodec cipherCodec2, List<String> list) {
        // SqlUtil's codec is global state and is left set to the second codec when migrate
        // returns, so later reads and writes use it.
        SqlUtil.setTranslator(cipherCodec);
        // All records are read before any is written. Duplicate keys in the list collapse into one
        // map entry. A listed key with no row gets a default record, which saveEntry then inserts.
        HashMap hashMap2 = new HashMap();
        for (String str : list) {
            int i2 = seed + 123;
            counter = i2 % 128;
            int i3 = i2 % 2;
            hashMap2.put(str, getConfig(str));
        }
        SqlUtil.setTranslator(cipherCodec2);
        Iterator it = hashMap2.entrySet().iterator();
        while (!(!it.hasNext())) {
            int i4 = counter + 21;
            seed = i4 % 128;
            int i5 = i4 % 2;
            Map.Entry entry = (Map.Entry) it.next();
            // Each write runs on its own outside a transaction, so an exception partway leaves
            // earlier keys stored with the second codec and later ones with the first.
            saveEntry((String) entry.getKey(), (StoredOtpParameters) entry.getValue());
        }
        int i6 = counter + 21;
        seed = i6 % 128;
        int i7 = i6 % 2;
    }
}
