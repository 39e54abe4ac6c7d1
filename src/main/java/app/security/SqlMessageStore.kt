/*
 * Persists forward-sync store entries in SQLite table i, one row per payload key, and reads them
 * all back. add turns an entry into a row: the payload's primary key as a Base64-encoded UUID
 * string in column a, the serialized payload encrypted in b, the model's number encrypted as four
 * bytes in c, and the Base64 service id in d. remove deletes by the same encoded key text, and
 * getItems scans every row through readEntry, which decrypts and parses the columns to rebuild
 * each entry. Columns b and c go through SqlUtil's shared cipher, so they read back only under the
 * cipher they were written with.
 */
package app.security

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.google.protobuf.ByteString
import com.google.protobuf.InvalidProtocolBufferException

internal class SqlMessageStore(private val database: SQLiteDatabase) : ItemRegistry {
    init {
        // Column a is the primary key holding the entry's UUID string, so the table keeps at most
        // one row per payload key.
        database.execSQL("CREATE TABLE IF NOT EXISTS i(a TEXT UNIQUE NOT NULL PRIMARY KEY, b BLOB NOT NULL,c BLOB NOT NULL,d TEXT NOT NULL)")
    }

    companion object {
        private var tickLow: Int = 0
        private var tickHigh: Int = 1

        init {
            val tick = tickLow + 39
            tickHigh = tick % 128
        }
    }

    override fun add(entry: ForwardSyncStoreEntry) {
        val cv = ContentValues()
        // Base64-encoded rather than encrypted, giving the same text that SqlUtil.encodeText makes
        // in remove, so the delete can find the row.
        SqlUtil.putEncodedString(cv, "a", UuidCodec.toUuidString(entry.payload.primaryKey))
        SqlUtil.putBlob(cv, "b", entry.payload.toByteArray())
        // The action type is kept as its number, packed into four big-endian bytes by putInt and
        // encrypted; readEntry maps it back with ActionType.fromNumber.
        SqlUtil.putInt(cv, "c", entry.model.number)
        SqlUtil.putEncodedString(cv, "d", entry.serviceId)
        // With CONFLICT_REPLACE, adding an entry whose key
        // already exists overwrites the stored row instead of failing.
        database.insertWithOnConflict("i", null, cv, SQLiteDatabase.CONFLICT_REPLACE)
        val tick = tickLow + 89
        tickHigh = tick % 128
        if ((tick and 1) == 0) {
            throw NullPointerException()
        }
    }

    override fun remove(forwardSyncId: ByteString) {
        val tick = tickHigh + 87
        tickLow = tick % 128
        val uuidString = UuidCodec.toUuidString(forwardSyncId)
        // Deletes by the same UUID string form that add writes into column a. A missing id deletes
        // nothing.
        database.delete("i", "a = ?", arrayOf(SqlUtil.encodeText(uuidString)))
        val tick2 = tickHigh + 51
        tickLow = tick2 % 128
    }

    override fun getItems(): MutableList<ForwardSyncStoreEntry> {
        val entries = mutableListOf<ForwardSyncStoreEntry>()
        // The query has no ORDER BY, so entries come back in whatever order SQLite returns the
        // rows.
        val cursor = database.rawQuery("SELECT * FROM i", null)
        // use closes the cursor even when reading a row throws.
        cursor.use { c ->
            while (c.moveToNext()) {
                val tick = tickHigh + 31
                tickLow = tick % 128
                val result = readEntry(c)
                if ((tick and 1) != 0) {
                    throw ArithmeticException()
                }
                if (result == null) {
                    continue
                }
                entries.add(result)
                val tick2 = tickHigh + 9
                tickLow = tick2 % 128
            }
        }
        return entries
    }

    /**
     * Returns null when the stored blob does not parse as a payload, so getItems skips that row
     * instead of failing the whole read.
     */
    private fun readEntry(cursor: Cursor): ForwardSyncStoreEntry? {
        var entry: ForwardSyncStoreEntry? = null
        try {
            val payloadBlob = SqlUtil.readBlob(cursor, "b")
            val modelNumber = SqlUtil.readInt(cursor, "c")
            val serviceId = SqlUtil.readDecodedString(cursor, "d")
            // Every column is read and decrypted before parsing, so a TranslatorException from
            // SqlUtil is not caught below and leaves getItems through the cursor's use block.
            val forwardSyncPayload = ForwardSyncPayload.parseFrom(payloadBlob)
            val actionType = ActionType.fromNumber(modelNumber)
            entry = ForwardSyncStoreEntry(forwardSyncPayload, actionType, serviceId)
        } catch (e2: InvalidProtocolBufferException) {
            // entry is still null here, because it is assigned only after parsing succeeds.
            return entry
        }
        val tick = tickLow + 85
        tickHigh = tick % 128
        return entry
    }
}
