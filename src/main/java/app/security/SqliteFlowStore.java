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

    // Reads the values of every listed key under the first codec, then writes them again under the
    // second.
    @Override
    public final synchronized void migrate(CipherCodec from, CipherCodec to, List<String> names) {
        SqlUtil.setTranslator(from);
        Map<String, Collection<String>> stored = new HashMap<>();
        for (String name : names) {
            stored.put(name, lookupAll(name));
        }
        SqlUtil.setTranslator(to);
        for (Map.Entry<String, Collection<String>> entry : stored.entrySet()) {
            String key = SqlUtil.encodeText(entry.getKey());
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
