/*
 * Keeps one status per message id and service id in an SQLite table: sendWithResult writes a row,
 * prepare reads its status back, and send removes the row only after prepare finds it. Ids are
 * Base64-encoded before every write and lookup. The constructor compacts the database and creates
 * the table, so both run before any call.
 */
package app.security

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.util.Base64

/**
 * The database encapsulation.
 */
internal class SmartMessageDatabase(
    private val database: SQLiteDatabase
) : SmartMessageStatusStore {

    companion object;

    init {
        database.execSQL(
            """
            VACUUM
        """
        )

        // UNIQUE(d, e) ON CONFLICT REPLACE keeps at most one row per message and service; an
        // insert for a stored pair replaces the old row even if its message type differs.
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS "a" (
                "a" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                "b" INTEGER NOT NULL DEFAULT 0,
                "c" INTEGER NOT NULL,
                "d" TEXT NOT NULL,
                "e" TEXT NOT NULL,
                UNIQUE(d, e) ON CONFLICT REPLACE
            )
        """
        )
    }

    override fun send(
        messageType: SmartMessageType,
        smartMessageId: String,
        serviceId: String
    ) {
        val smartMessageStatus = prepare(
            messageType,
            smartMessageId,
            serviceId
        )
        // A null result means no row matches, so the delete is skipped.
        if (smartMessageStatus == null) { /* ignore */ } else {
            database.delete(
                "a",
                """
            c = ? 
            AND d = ? 
            AND e = ? 
        """,
                arrayOf(
                    messageType.value.toString(),
                    encode(smartMessageId),
                    encode(serviceId)
                )
            )
        }
    }

    override fun sendWithResult(
        status: SmartMessageStatus,
        messageType: SmartMessageType,
        smartMessageId: String,
        serviceId: String
    ) {
        val values = ContentValues()
        values.put("b", status.toValue())
        values.put("c", messageType.value)
        values.put("d", encode(smartMessageId))
        values.put("e", encode(serviceId))

        database.insert(
            "a",
            null,
            values
        )
    }

    override fun prepare(
        messageType: SmartMessageType,
        smartMessageId: String,
        serviceId: String
    ): SmartMessageStatus? {
        val selectionArgs = arrayOf(
            messageType.value.toString(),
            encode(smartMessageId),
            encode(serviceId)
        )

        val cursor = database.rawQuery(
            """
            SELECT 
            b 
            FROM a 
            WHERE c = ? 
            AND d = ? 
            AND e = ? 
        """,
            selectionArgs
        )
        // use closes the cursor on every path; since d and e are unique, at most one row can
        // match, and an empty result gives null.
        return cursor.use {
            if (it.count <= 0) {
                null
            } else {
                cursor.moveToFirst()
                val status = cursor.getInt(0)
                SmartMessageStatus.fromValue(status)
            }
        }
    }

    /**
     * Flag 0 is Base64.DEFAULT, which adds line breaks to the output; stored and queried values
     * still match because both go through this method.
     */
    private fun encode(value: String): String {
        return Base64.encodeToString(value.toByteArray(), 0)
    }
}
