/*
 * Keeps a SQLite database handle in a final field; the constructor only stores the reference it is
 * given and creates no table.
 */
package app.security;

import android.database.sqlite.SQLiteDatabase;

/**
 * The store ComponentHolder hands out through getPolicy. No caller uses any of its content yet, so
 * it holds only the database it will work on.
 */
public final class SqlDeviceStore {
    final SQLiteDatabase database;

    public SqlDeviceStore(SQLiteDatabase database) {
        this.database = database;
    }
}
