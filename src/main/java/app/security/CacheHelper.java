/*
 * Fills a key-value map with one StoredEntry per row of table b inside the synchronized load. The
 * map is flagged ready only after every row has been read.
 */
package app.security;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * In-memory copy of SqliteCacheStore's table b, keyed by entry key. It is filled once by load and
 * then kept in step by the store.
 */
public final class CacheHelper extends KeyValueStore<String, StoredEntry> {

    public CacheHelper() {
    }

    /**
     * Reads every row of table b through SqlUtil's current translator, then marks the copy ready.
     */
    public final synchronized void load(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT * FROM b", null);
        try {
            while (cursor.moveToNext()) {
                StoredEntry entry = new StoredEntry();
                // Only the key column goes through the decoding read; the other text columns are
                // taken as stored.
                entry.key = SqlUtil.readDecodedString(cursor, "b");
                entry.content = SqlUtil.readString(cursor, "c");
                // Column d is the only one the table allows to be NULL.
                if (!cursor.isNull(cursor.getColumnIndex("d"))) {
                    entry.host = SqlUtil.readString(cursor, "d");
                }
                entry.checksum = SqlUtil.readString(cursor, "e");
                entry.version = SqlUtil.readInt(cursor, "f");
                entry.flags = SqlUtil.readInt(cursor, "g");
                put(entry.key, entry);
            }
        } finally {
            cursor.close();
        }
        markReady();
    }
}
