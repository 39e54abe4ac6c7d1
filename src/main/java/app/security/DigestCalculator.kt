/*
 * Hashes the stored UUIDs in a fixed order: they are turned into strings, sorted, parsed back,
 * joined as UuidCodec byte forms and then digested.
 */
package app.security

import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.util.UUID

class DigestCalculator(
    private val idProvider: EntryRepositoryContract,
    private val digest: MessageDigest
) : DigestSource {

    /**
     * Sorting the string forms first makes the digest independent of the order loadUuids returns.
     */
    override fun computeDigest(): ByteArray {
        val sources = idProvider.loadUuids()
        val tokens = UuidCodec.toStrings(sources)
        // Sorts in place by string order, so tokens must be a mutable list.
        tokens.sort()
        val ids = UuidCodec.parseUuids(tokens)
        val payload = serializeUuids(ids)
        // With no UUIDs the payload is empty and the result is the hash of zero bytes; digest()
        // also resets the shared MessageDigest for the next call.
        return digest.digest(payload)
    }

    companion object {
        /**
         * Byte forms are written back to back with no separator or length prefix.
         */
        private fun serializeUuids(list: List<UUID>): ByteArray {
            val out = ByteArrayOutputStream()
            for (id in list) {
                val bytes = UuidCodec.toBytes(id)
                out.write(bytes)
            }
            return out.toByteArray()
        }
    }
}
