/*
 * Keeps StoredEntry records in SQLite table b, one row per key in the unique column b, with a
 * CacheHelper holding an in-memory copy. Reads fill the cache from the database on first use and
 * then answer from memory. save and remove change both the row and the cache. Every public method
 * is synchronized on the store, so cache and database changes do not interleave.
 */
package app.security;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class SqliteCacheStore implements CacheStore, ServiceEndpointStore {
    public SqliteCacheStore(SQLiteDatabase database, CacheHelper entryFinder) {
        this.database = database;
        this.helper = entryFinder;
        // Column g is in the create statement, so the ALTER below runs only on an existing table
        // that lacks it.
        database.execSQL("CREATE TABLE IF NOT EXISTS b(a INTEGER PRIMARY KEY, b TEXT UNIQUE NOT NULL, c BLOB NOT NULL, d BLOB, e BLOB NOT NULL, f BLOB NOT NULL, g BLOB NOT NULL)");
            try {
                database.beginTransaction();
                if (!SqlUtil.hasColumn(this.database, "b", "g")) {
                    // After g is added, every row gets c set to "0" and g set to 263.
                    // endTransaction in the finally block commits only if setTransactionSuccessful
                    // was reached, so a failure rolls back both steps.
                    database.execSQL("ALTER TABLE b ADD COLUMN g BLOB NOT NULL DEFAULT x'0000'");
                    ContentValues cv = new ContentValues();
                    String strValue = "0";
                    SqlUtil.putString(cv, "c", strValue);
                    int colG = 263;
                    SqlUtil.putInt(cv, "g", colG);
                    // A null where-clause updates every row.
                    database.updateWithOnConflict("b", cv, null, null, SQLiteDatabase.CONFLICT_REPLACE);
                }
                database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
    }

    @Override
    public final synchronized void remove(String key) {
        helper.remove(key);
        // Keys are stored encoded, so the where argument must be encoded the same way save encodes
        // them.
        database.delete("b", "b = ?", new String[]{ SqlUtil.encodeText(key) });
    }

    @Override
    public final synchronized List<String> keys() {
        // The first read call loads the cache from the database, and later calls answer from
        // memory.
        if (!helper.isReady()) helper.load(database);

        List<String> f = helper.getKeys();

        return f;
    }

    private static boolean wasInserted(long id) {
        // insertWithOnConflict returns -1 on failure, so -1 means the row was not written.
        return (id != -1) ? true : false;
    }

    @Override
    public final synchronized void save(StoredEntry storedentry) {
        ContentValues v = new ContentValues();
        SqlUtil.putEncodedString(v, "b", storedentry.key);
        SqlUtil.putString(v, "c", storedentry.content);
        SqlUtil.putString(v, "d", storedentry.host);
        SqlUtil.putString(v, "e", storedentry.checksum);
        String key = "f"; int entry = storedentry.version;
        SqlUtil.putInt(v, key, entry);

        String key2 = "g"; int val = storedentry.flags;
        SqlUtil.putInt(v, key2, val);
        // CONFLICT_REPLACE replaces an existing row with the same unique key b instead of failing,
        // so save works as insert-or-update.
        long row = database.insertWithOnConflict("b", null, v, SQLiteDatabase.CONFLICT_REPLACE);

        // The cache is updated only after a successful write, so it never holds an entry the
        // insert failed to store.
        if (wasInserted(row) == true)
            helper.put(storedentry.key, storedentry);
    }

    @Override
    public final synchronized Collection<StoredEntry> values() {
        if (!helper.isReady()) helper.load(database);
        return helper.getValues();
    }

    @Override
    public final synchronized StoredEntry find(String s) {
        if (!helper.isReady()) {
            this.helper.load(database);
        }
        final CacheHelper helper = this.helper;
        return helper.get(s);
    }

    // Re-encrypts every stored entry: reads with the old codec, writes with the new one
    @Override
    public final synchronized void migrate(CipherCodec oldTranslator, CipherCodec newTranslator, List<String> tables) {
        final SqliteCacheStore store = this;
        // The translator is shared SqlUtil state, and values must be read while the old one is
        // set. If the cache was already loaded, values come from memory and the old translator is
        // never used for reading. The new translator stays set afterwards.
        SqlUtil.setTranslator(oldTranslator);

        final Collection current = values();

        SqlUtil.setTranslator(newTranslator);

        for (Iterator it = current.iterator(); it.hasNext(); ) {
            // Each save rewrites its row through the new translator, replacing the existing row by
            // key.
            store.save((StoredEntry) it.next());
        }
    }

    private final SQLiteDatabase database;
    private final CacheHelper helper;
}
