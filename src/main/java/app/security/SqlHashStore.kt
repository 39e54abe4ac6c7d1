/*
 * Keeps one config hash per service id and hash type in an SQLite table, which is created on
 * construction. Every stored text column is encoded: lookups encode their arguments with Base64,
 * while inserts and deletes encode through SqlUtil. Because of UNIQUE(b, c) ON CONFLICT REPLACE,
 * inserting a hash for an existing pair replaces the previous row instead of adding a second one.
 */
package app.security

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.util.Base64

class SqlHashStore(
    private val database: SQLiteDatabase
) : ConfigHashStore {

    companion object {
        private const val TABLE_NAME = "j"

        /**
         * Column b holds the service id, c the hash type value and d the hash value. Column a is a
         * row id that no method here reads.
         */
        private const val CREATE_HASH_SQL = """
            CREATE TABLE IF NOT EXISTS "$TABLE_NAME" (
                "a" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                "b" TEXT NOT NULL,
                "c" TEXT NOT NULL,
                "d" TEXT NOT NULL,
                UNIQUE(b, c) ON CONFLICT REPLACE
            )
        """
    }

    /**
     * This runs on every construction. IF NOT EXISTS leaves an existing table and its rows
     * untouched.
     */
    init {
        database.execSQL(CREATE_HASH_SQL)
    }

    override fun findHash(
        serviceId: String,
        hashType: AlertType
    ): ConfigHash? {

        val sql = """
            SELECT
                d
            FROM $TABLE_NAME
            WHERE b = ? AND c = ?
        """

        val args = arrayOf(
            Base64.encodeToString(
                serviceId.toByteArray(),
                Base64.DEFAULT
            ),
            Base64.encodeToString(
                hashType.value.toString().toByteArray(),
                Base64.DEFAULT
            )
        )

        // Only the first row is read, since the unique constraint allows at most one per pair. use
        // closes the cursor even on the early return.
        database.rawQuery(sql, args).use { cursor ->
            if (cursor.count > 0) {
                cursor.moveToFirst()
                val hash = SqlUtil.readDecodedString(cursor, "d")
                return ConfigHashImpl(serviceId, hashType, hash)
            }
        }

        return null
    }

    override fun insertHash(hash: ConfigHash) {
        // Do not insert empty hash
        if (hash.hashValue.isEmpty()) return

        val values = ContentValues()
        SqlUtil.putEncodedString(values, "b", hash.serviceId)
        // The type is stored as the text of its value, so a value of 3 becomes the encoded text
        // "3".
        SqlUtil.putEncodedString(values, "c", hash.hashType.value.toString())
        SqlUtil.putEncodedString(values, "d", hash.hashValue)
        database.insert(TABLE_NAME, null, values)
    }

    override fun deleteHash(
        serviceId: String,
        hashType: AlertType
    ) {
        // Returns early when no row matches, so the delete runs only for a pair that exists.
        findHash(serviceId, hashType) ?: return
        database.delete(
            TABLE_NAME,
            """
            b = ? AND c = ?
        """,
            arrayOf(
                SqlUtil.encodeText(serviceId),
                SqlUtil.encodeText(hashType.value.toString())
            )
        )
    }
}
