/*
 * Turns forward-sync payloads into their UUID strings, one per payload and in input order. An
 * empty list gives an empty list.
 */
package app.security

import java.util.ArrayList

class PayloadIds {
    companion object {
        fun toUuidStrings(payloads: List<ForwardSyncPayload>): List<String> {
            val uuids: MutableList<String> = ArrayList()
            for (payload in payloads) {
                uuids.add(UuidCodec.readUuid(payload).toString())
            }
            return uuids
        }
    }
}
