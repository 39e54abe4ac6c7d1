/*
 * Stores ManagedConfig values as strings in SQLite table g, keyed by the Base64 text of the
 * caller's key. store writes the encoded key in column b and the config's value, encrypted through
 * SqlUtil, in column c, replacing any row already under that key. load looks the key up in the
 * same encoded form and decrypts column c back into a ManagedConfig, or yields null when no row
 * exists, and remove deletes by that encoded key. The encoded key ties the three methods together,
 * and only column c depends on SqlUtil's current cipher.
 */
package app.security;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * PinConfigStore backed by table g. Each row holds an encoded key in column b and the value in column
 * c.
 */
public final class SqlTokenStore implements PinConfigStore {
    private static int flowCounter;
    private static int flowLimit = 1;
    private final SQLiteDatabase db;

    public SqlTokenStore(SQLiteDatabase database) {
        db = database;
        // Column b is UNIQUE NOT NULL, so each encoded key has at most one row. IF NOT EXISTS
        // keeps existing rows.
        database.execSQL("CREATE TABLE IF NOT EXISTS g(a INTEGER PRIMARY KEY, b TEXT UNIQUE NOT NULL, c BLOB)");
    }

    @Override
    public final ManagedConfig load(String key) {
        // Keys are encoded with SqlUtil.encodeText, so store and remove must encode them the same
        // way.
        Cursor cursor = db.rawQuery("SELECT * FROM g WHERE b = ?", new String[]{SqlUtil.encodeText(key)});
        ManagedConfig mobileAuthConfig;
        try {
            if (cursor.moveToFirst()) {
                // readString decrypts the blob with SqlUtil's current translator and turns the
                // bytes into a string with the platform default charset.
                String string = SqlUtil.readString(cursor, "c");
                mobileAuthConfig = new ManagedConfig(string);
            } else {
                // No matching row means there is no config for this key.
                mobileAuthConfig = null;
            }
        } finally {
            // The cursor is closed even if reading column c throws.
            cursor.close();
        }
        int i = flowCounter + 33;
        int i2 = flowLimit = i % 128;
        int i3 = i % 2;
        int i4 = i2 + 57;
        flowCounter = i4 % 128;
        if (i4 % 2 == 0) {
            return mobileAuthConfig;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final void store(String key, ManagedConfig config) {
        ContentValues contentValues = new ContentValues();
        // putEncodedString produces the same text as SqlUtil.encodeText, which load and remove
        // use, so a stored key can be found again.
        SqlUtil.putEncodedString(contentValues, "b", key);
        SqlUtil.putString(contentValues, "c", config.value);
        // 5 is SQLiteDatabase.CONFLICT_REPLACE, so storing an existing key replaces its row
        // instead of failing.
        db.insertWithOnConflict("g", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        int i = flowLimit + 103;
        flowCounter = i % 128;
        if (i % 2 == 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final void remove(String hash) {
        int i = flowCounter + 61;
        flowLimit = i % 128;
        if (i % 2 == 0) {
            String[] strArr = new String[0];
            strArr[1] = SqlUtil.encodeText(hash);
            db.delete("g", "b = ?", strArr);
        } else {
            // The key is encoded exactly as store encoded it; a key with no row deletes nothing.
            db.delete("g", "b = ?", new String[]{SqlUtil.encodeText(hash)});
        }
    }
}
