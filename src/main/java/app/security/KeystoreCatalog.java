/*
 * Keeps each key store as its own table in an app-private SQLite database and hands out one shared
 * CipherEngine per name. open reuses a cached store or, when the table exists or create is set,
 * builds a SqliteRecordStore over the shared database and caches it. delete drops both the cache
 * entry and the table. Each store gets the catalog's Releaser, whose release removes that store
 * from the cache. Every cache change holds the lock on the KeystoreCatalog class, which all
 * instances share.
 */
package app.security;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The key stores kept on the device: one table per store in an app-private SQLite database. Open
 * stores are shared by name until they are released.
 */
public final class KeystoreCatalog implements KeyStoreProvider {
    private static final String DATABASE = "keystores.db";
    /**
     * Package-visible so the Releaser can remove entries from it.
     */
    final Map<String, CipherEngine> stores = new HashMap<String, CipherEngine>();
    private final SQLiteDatabase db;
    private final Releaser releaser = new Releaser();

    public KeystoreCatalog(Context context) {
        this.db = context.openOrCreateDatabase(DATABASE, Context.MODE_PRIVATE, null);
    }

    @Override
    public final CipherEngine open(String name, boolean create) {
        synchronized (KeystoreCatalog.class) {
            CipherEngine store = this.stores.get(name);
            if (store == null) {
                // Only an uncached name opened without create reaches the database here, and
                // getNames lists every table each time.
                if (!create && !getNames().contains(name)) {
                    return null;
                }
                // Cached before it is returned, so each later open of this name gets the same
                // object until the store is released.
                store = new SqliteRecordStore(this.db, name, this.releaser);
                this.stores.put(name, store);
            }
            return store;
        }
    }

    /**
     * Every table of the database except SQLite's and Android's own.
     */
    @Override
    public final List<String> getNames() {
        List<String> names = new ArrayList<String>();
        // The underscore is escaped because LIKE treats it as a wildcard; unescaped, the pattern
        // would also leave out any name made of sqlite, one more character and anything after it.
        Cursor cursor = this.db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite\\_%' ESCAPE '\\' AND name <> 'android_metadata'", null);
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return names;
    }

    @Override
    public final void delete(String name) {
        synchronized (KeystoreCatalog.class) {
            // The cache entry goes first, so a later open builds a new store instead of returning
            // the one whose table was dropped.
            this.stores.remove(name);
            this.db.execSQL("DROP TABLE IF EXISTS " + name);
        }
    }

    /**
     * Handed to each store; a store releases itself when it is closed, so the next open gets a new
     * one.
     */
    final class Releaser {
        final KeystoreCatalog owner = KeystoreCatalog.this;

        final void release(CipherEngine store) {
            synchronized (KeystoreCatalog.class) {
                // Removal by value drops the first name mapped to this store; a store that is no
                // longer cached leaves the map as it is.
                this.owner.stores.values().remove(store);
            }
        }
    }
}
