/*
 * Keeps a single fingerprint policy in SQLite table d under the fixed row key ROW. setListener
 * writes the policy's code as an encrypted four-byte int and replaces any earlier row; getListener
 * reads that row back and maps the code to a policy, and isEnabled only tests that result for
 * null. migrate re-encrypts the stored policy by reading it under one SqlUtil cipher and writing
 * it under another. Every public method is synchronized on the instance, so one object never
 * interleaves a migrate with a read or write.
 */
package app.security;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.sdk.FingerprintConfig;

import java.util.List;

/**
 * Keeps the fingerprint policy in table d: one row, whose column b holds the policy code encrypted
 * through SqlUtil.
 */
public final class SqlStore implements CacheStore, ListenerHolder {
    /**
     * Every read and write uses this one key, which keeps table d at one row; SQLite stores the
     * text "1" in the INTEGER PRIMARY KEY column as the integer 1.
     */
    private static final String ROW = "1";
    private final SQLiteDatabase database;

    public SqlStore(SQLiteDatabase database) {
        this.database = database;
        database.execSQL("CREATE TABLE IF NOT EXISTS d(a INTEGER PRIMARY KEY, b BLOB NOT NULL)");
    }

    /**
     * True once a policy has been stored.
     */
    @Override
    public final synchronized boolean isEnabled() {
        return getListener() != null;
    }

    @Override
    public final synchronized void setListener(FingerprintConfig.FingerprintPolicy fingerprintPolicy) {
        ContentValues values = new ContentValues();
        values.put("a", ROW);
        SqlUtil.putInt(values, "b", fingerprintPolicy.getCode());
        database.insertWithOnConflict("d", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Returns null while no policy is stored.
     */
    @Override
    public final synchronized FingerprintConfig.FingerprintPolicy getListener() {
        Cursor cursor = database.rawQuery("SELECT b FROM d WHERE a = ?", new String[]{ROW});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return FingerprintConfig.FingerprintPolicy.fromCode(SqlUtil.readInt(cursor, "b"));
        } finally {
            cursor.close();
        }
    }

    // The names are not used: the table holds one row.
    @Override
    public final synchronized void migrate(CipherCodec from, CipherCodec to, List<String> names) {
        // getListener decrypts with whatever translator SqlUtil holds, so the switch to from must
        // come before the read and the switch to to before the write.
        SqlUtil.setTranslator(from);
        FingerprintConfig.FingerprintPolicy policy = getListener();
        SqlUtil.setTranslator(to);
        if (policy != null) {
            setListener(policy);
        }
    }
}
