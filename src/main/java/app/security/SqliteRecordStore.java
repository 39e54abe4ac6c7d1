/*
 * Keeps numbered byte records in one SQLite table of id and data, reached through the CipherEngine
 * methods: doFinal inserts, processBlock rewrites, init deletes, readBytes reads, getOutputSize
 * counts and getBlockSize predicts the next id. Each of the three writes notifies the registered
 * ProgressListeners while holding the store's lock. setListener also registers the store with its
 * catalog under the table name, and the catalog releaser is called on reset or when the last
 * listener is removed. RecordCursor takes an in-memory snapshot of the rows for enumeration.
 */
package app.security;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

final class SqliteRecordStore extends CipherEngine {

    // Branch counters: every update keeps the first even and the second odd, so the guarded throws never run.
    private static int branchCounter = 0;

    private static int branchToggle = 1;

    /**
     * Walks a snapshot of record ids taken when it is built; as a listener it adjusts its cache
     * only when updatesEnabled is set, and otherwise unregisters itself on the first event it
     * gets.
     */
    final class RecordCursor implements Checkable, ProgressListener {

        private static int cursorCounter = 0;

        private static int cursorToggle = 1;
        private Map<Integer, Object> cache;

        private Iterator<Integer> keys;

        private int k;

        private int prevK;

        private boolean started = false;

        private Transaction transaction = null;

        private boolean updatesEnabled = false;

        RecordCursor() {
            load();
        }

        @SuppressLint("UseSparseArrays")
        private void load() {
            // Locks the owning store, the same monitor its listener notifications use, while
            // filling a fresh id-to-data map.
            synchronized (SqliteRecordStore.this) {
                cache = new HashMap<Integer, Object>();
                Cursor cursor = db.rawQuery("SELECT id,data FROM " + table, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                int key = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                                byte[] data = cursor.getBlob(cursor.getColumnIndexOrThrow("data"));
                                // keep a temporary reference
                                Transaction presumedTransaction = transaction;
                                // With no transaction every row is cached; with one, rows are kept
                                // only while it is active.
                                if (presumedTransaction == null || presumedTransaction.isActive()) {
                                    cache.put(key, data);
                                }
                            } while (cursor.moveToNext());
                        }
                    } finally {
                        cursor.close();
                    }
                    // reset runs only when a cursor came back, and reset is what creates keys.
                    reset();
                }
            }
        }

        private synchronized void reset() {
            int next = cursorCounter + 83;
            cursorToggle = next % 128;
            // Iteration follows the HashMap's key order, not ascending id.
            keys = cache.keySet().iterator();
            started = false;
            next = cursorCounter + 107;
            cursorToggle = next % 128;
            if (next % 2 != 0) {
                return;
            }
            throw null;
        }

        /**
         * Advances to and returns the next record id, keeping the previous one in prevK; past the
         * end, Iterator.next throws NoSuchElementException.
         */
        @Override
        public final int size() {
            cursorCounter = (cursorToggle + 55) % 128;
            prevK = k;
            started = true;
            int key = keys.next().intValue();
            k = key;
            int next = cursorToggle + 119;
            cursorCounter = next % 128;
            if (next % 2 == 0) {
                return key;
            }
            throw new ArithmeticException("/ by zero");
        }

        /**
         * Called after a record is deleted; the id leaves the cache even when updates are
         * disabled, after the cursor has unregistered itself.
         */
        @Override
        public final void onStarted(CipherEngine engine, int key) {
            int toggle = cursorToggle;
            int next = toggle + 5;
            cursorCounter = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            if (!updatesEnabled) {
                toggle += 63;
                cursorCounter = toggle % 128;
                engine.removeListener(this);
                if (toggle % 2 != 0) {
                    throw new ArithmeticException("/ by zero");
                }
            }
            cache.remove(Integer.valueOf(key));
        }

        /**
         * Called after an insert; the new row is read and cached while the transaction is active,
         * and a failed read leaves the cache unchanged.
         */
        @Override
        public final void onFinished(CipherEngine engine, int key) {
            if (!updatesEnabled) {
                engine.removeListener(this);
                return;
            }
            byte[] data;
            try {
                data = engine.readBytes(key);
            } catch (Exception e) {
                return;
            }
            if (transaction.isActive()) {
                synchronized (this) {
                    cache.put(key, data);
                }
            }
        }

        /**
         * True while ids remain in the snapshot.
         */
        @Override
        public final boolean isReady() {
            cursorToggle = (cursorCounter + 97) % 128;
            boolean b = keys.hasNext();
            int next = cursorToggle + 17;
            cursorCounter = next % 128;
            if (next % 2 != 0) {
                throw new ArithmeticException("/ by zero");
            }
            return b;
        }

        /**
         * Called after an update; the changed id is dropped from the cache rather than refreshed.
         */
        @Override
        public final void onProgress(CipherEngine engine, int key) {
            if (!updatesEnabled) {
                engine.removeListener(this);
                return;
            }

            synchronized (this) {
                if (cache.containsKey(key)) {
                    cache.remove(key);
                }
            }
        }
    }

    final String table;
    /**
     * CopyOnWriteArraySet lets the notification loops iterate while listeners are added or
     * removed.
     */
    private final Set<ProgressListener> listeners = new CopyOnWriteArraySet<ProgressListener>();

    final SQLiteDatabase db;
    private final KeystoreCatalog.Releaser registry;

    SqliteRecordStore(SQLiteDatabase db, String table, KeystoreCatalog.Releaser registry) {
        this.db = db;
        this.table = table;
        this.registry = registry;
        // Creates the table on first use so later queries can assume it exists; an INTEGER PRIMARY
        // KEY id is SQLite's ROWID, which getBlockSize relies on.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + "(id INTEGER PRIMARY KEY, data BLOB)");
    }

    /**
     * Each call builds a new cursor with its own snapshot of the table.
     */
    @Override
    public final Checkable getParameters() {
        RecordCursor cursor = new RecordCursor();
        int next = branchCounter + 115;
        branchToggle = next % 128;
        if (next % 2 != 0) {
            return cursor;
        }
        throw null;
    }

    @Override
    public final String getAlgorithmName() throws FallbackResult {
        int counter = branchCounter;
        branchToggle = (counter + 103) % 128;
        String name = table;
        branchToggle = (counter + 23) % 128;
        return name;
    }

    /**
     * Deletes the record, then tells each listener through onStarted; a missing id deletes nothing
     * but still notifies.
     */
    @Override
    public final void init(int key) {
        db.delete(table, "id=" + key, null);
        // notify listeners of the deleted record
        synchronized (this) {
            for (ProgressListener listener : listeners) {
                listener.onStarted(this, key);
            }
        }
    }

    /**
     * Predicts the next insert id as the largest ROWID plus one: with ids 1, 2 and 7 it returns 8.
     */
    @Override
    public final int getBlockSize() throws ProbeException {
        if (!db.isOpen()) {
            throw new FallbackResult();
        }
        long size = 0;
        Cursor cursor = db.rawQuery("SELECT MAX(ROWID) ROWID FROM " + table, null);
        if (cursor == null) {
            throw new ProbeException();
        }
        try {
            cursor.moveToFirst();
            size = cursor.getLong(cursor.getColumnIndexOrThrow("ROWID"));
        } finally {
            cursor.close();
        }
        branchToggle = (branchCounter + 27) % 128;
        branchCounter = (branchToggle + 101) % 128;
        return (int) size + 1;
    }

    /**
     * Replaces record i's data with the first offset bytes of bytes, then notifies listeners
     * through onProgress; a missing id updates no row, but listeners are still told.
     */
    @Override
    public final void processBlock(int i, byte[] bytes, int offset) throws ProbeException {
        if (!db.isOpen()) {
            throw new FallbackResult();
        }
        byte[] copy = new byte[offset];
        System.arraycopy(bytes, 0, copy, 0, offset);
        ContentValues values = new ContentValues();
        values.put("data", copy);
        try {
            db.update(table, values, "id=" + i, null);
        } catch (Exception e) {
            throw new ProbeException();
        }

        synchronized (this) {
            for (ProgressListener listener : listeners) {
                listener.onProgress(this, i);
            }
        }
    }

    @Override
    public final void setListener(ProgressListener listener) {
        // Registers this store with the releaser's owner under its table name, holding the
        // KeystoreCatalog class lock, before adding the listener.
        KeystoreCatalog.Releaser releaser = registry;
        synchronized (KeystoreCatalog.class) {
            try {
                releaser.owner.stores.put(getAlgorithmName(), this);
            } catch (FallbackResult e) {
            }
        }
        synchronized (this) {
            listeners.add(listener);
        }
    }

    @Override
    public final int getOutputSize() {
        int next = branchToggle + 5;
        branchCounter = next % 128;
        if (next % 2 == 0) {
            int count = (int) DatabaseUtils.queryNumEntries(db, table);
            branchCounter = (branchToggle + 111) % 128;
            return count;
        }
        DatabaseUtils.queryNumEntries(db, table);
        throw null;
    }

    /**
     * Stores the first offset bytes as a new row, notifies listeners through onFinished, and
     * returns the id SQLite assigned, cast to int.
     */
    @Override
    public final int doFinal(byte[] bytes, int offset) throws ProbeException {
        int key;
        if (!db.isOpen()) {
            throw new FallbackResult();
        }
        byte[] copy = new byte[offset];
        System.arraycopy(bytes, 0, copy, 0, offset);
        ContentValues content = new ContentValues();
        content.put("data", copy);

        try {
            key = (int) db.insert(this.table, null, content);
        } catch (Exception e) {
            throw new ProbeException();
        }

        synchronized (this) {
            for (ProgressListener listener : listeners) {
                listener.onFinished(this, key);
            }
        }
        return key;
    }

    /**
     * Only passes this store to the registry's release; listeners stay in this store's set.
     */
    @Override
    public final void reset() {
        synchronized (this) {
            registry.release(this);
        }
    }

    /**
     * Release is triggered only when this removal empties the listener set.
     */
    @Override
    public final void removeListener(ProgressListener listener) {
        synchronized (this) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                registry.release(this);
            }
        }
    }

    /**
     * Every failure, checked ones included, is rethrown unchecked through sneakyThrow; an id with
     * no row leaves the cursor unpositioned, so getBlob throws and that error is rethrown.
     */
    @Override
    public final byte[] readBytes(int key) {
        try {
            if (!db.isOpen()) {
                throw new FallbackResult();
            }
            Cursor cursor = db.rawQuery("SELECT data RESULT FROM " + this.table + " WHERE id=" + key, null);
            if (cursor == null) {
                throw new DefaultMessage();
            }
            byte[] content;
            try {
                cursor.moveToFirst();
                content = cursor.getBlob(cursor.getColumnIndexOrThrow("RESULT"));
            } finally {
                cursor.close();
            }
            int counter = branchCounter;
            branchToggle = (counter + 93) % 128;
            int next = counter + 125;
            branchToggle = next % 128;
            if (next % 2 != 0) {
                return content;
            }
            throw new ArithmeticException("/ by zero");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
