/*
 * Keeps a multi-valued string map in SQLite table f, where a key may own any number of rows, and
 * lookupAll returns all the values stored under one key. update builds the new value list in
 * memory from the current rows, then deletes the key's rows and inserts the list again inside one
 * transaction, so a failure part way leaves the old rows in place. migrate does the same rewrite
 * for each listed key across a change of SqlUtil cipher. Keys are stored Base64-encoded and
 * matched with encodeText, while values go through SqlUtil's current cipher.
 */
package app.security;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Table f: any number of rows per key. Column b holds the encoded key, column c one value
 * encrypted through SqlUtil.
 */
public final class SqliteFlowStore implements CacheStore, PreferenceStore {
    private final SQLiteDatabase database;

    public SqliteFlowStore(SQLiteDatabase database) {
        this.database = database;
        database.execSQL("CREATE TABLE IF NOT EXISTS f(a INTEGER PRIMARY KEY, b TEXT NOT NULL, c BLOB NOT NULL)");
    }

    @Override
    public final synchronized Collection<String> lookupAll(String key) {
        List<String> values = new ArrayList<>();
        // Yields an empty list when the key has no rows; values come back in whatever order SQLite
        // returns them.
        Cursor cursor = database.rawQuery("SELECT c FROM f WHERE b = ?", new String[]{SqlUtil.encodeText(key)});
        try {
            while (cursor.moveToNext()) {
                values.add(SqlUtil.readString(cursor, "c"));
            }
        } finally {
            cursor.close();
        }
        return values;
    }

    /**
     * Adds the values (the keys of the pairs) under the key, and removes the listed ones.
     */
    public final synchronized void update(String key, List<KeyValuePair> added, List<String> removed) {
        // Removals run before additions, so a value both removed and added ends up present at the
        // end: stored [x, y] with x removed and x added becomes [y, x].
        List<String> values = new ArrayList<>(lookupAll(key));
        if (removed != null) {
            values.removeAll(removed);
        }
        if (added != null) {
            for (KeyValuePair pair : added) {
                // contains keeps additions unique, so a key already stored or listed twice in
                // added is added once.
                if (!values.contains(pair.key)) {
                    values.add(pair.key);
                }
            }
        }
        database.beginTransaction();
        try {
            database.delete("f", "b = ?", new String[]{SqlUtil.encodeText(key)});
            for (String value : values) {
                ContentValues row = new ContentValues();
                SqlUtil.putEncodedString(row, "b", key);
                SqlUtil.putString(row, "c", value);
                database.insert("f", null, row);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Reads the values of every listed key under the first codec, then writes them again under the
    // second.
    @Override
    public final synchronized void migrate(CipherCodec from, CipherCodec to, List<String> names) {
        SqlUtil.setTranslator(from);
        Map<String, Collection<String>> stored = new HashMap<>();
        // Every key is read under from before any write under to; a key with no rows yields an
        // empty collection, so its rewrite deletes and inserts nothing.
        for (String name : names) {
            stored.put(name, lookupAll(name));
        }
        SqlUtil.setTranslator(to);
        for (Map.Entry<String, Collection<String>> entry : stored.entrySet()) {
            // Encoded here for the delete match; putEncodedString below writes the same text into
            // column b.
            String key = SqlUtil.encodeText(entry.getKey());
            // One transaction per key, so a failure on a later key leaves earlier keys already
            // rewritten under to and the rest still under from.
            database.beginTransaction();
            try {
                database.delete("f", "b = ?", new String[]{key});
                for (String value : entry.getValue()) {
                    ContentValues values = new ContentValues();
                    SqlUtil.putEncodedString(values, "b", entry.getKey());
                    SqlUtil.putString(values, "c", value);
                    database.insert("f", null, values);
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }
}
