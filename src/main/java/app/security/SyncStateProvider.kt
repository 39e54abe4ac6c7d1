/*
 * Supplies sync state as ByteStrings: one per stored UUID, converted through UuidCodec, plus a
 * default item that wraps a computed digest.
 */
package app.security

import com.google.protobuf.ByteString
import java.util.ArrayList

class SyncStateProvider(
    private val idProvider: EntryRepositoryContract,
    private val hashCalculator: DigestSource
) : ItemProvider {
    override fun getItems(): List<ByteString> {
        val objects: MutableList<ByteString> = ArrayList()
        for (uuid in idProvider.loadUuids()) {
            // copyFrom copies the bytes, so later changes to the source array don't alter the
            // item.
            val idAction: ByteString = ByteString.copyFrom(UuidCodec.toBytes(uuid))
            objects.add(idAction)
        }
        return objects
    }

    override fun getDefaultItem(): ByteString {
        return ByteString.copyFrom(hashCalculator.computeDigest())
    }
}
