/*
 * Cleans optional Metadata by rebuilding it from a trimmed, length-checked externalId and a
 * capped, pruned label map, with null input or empty results becoming null.
 */
package com.sdk.getidlib.internal

import com.sdk.getidlib.model.app.metadata.Metadata

const val METADATA_MAX_LABELS_SIZE = 31
const val METADATA_MAX_KEY_SIZE = 256

class MetadataFilter {
    private fun filterExternalId(externalId: String?): String? {
        // Trimmed first, so "  " becomes null; kept only at 1 to 256 characters.
        return externalId?.trim()?.takeIf { it.length in 1..METADATA_MAX_KEY_SIZE }
    }

    private fun filterLabelsMap(labels: Map<String, String>?): Map<String, String>? {
        if (labels.isNullOrEmpty()) return null
        val newMap = mutableMapOf<String, String>()
        for (entry in labels) {
            // Stops at 31 kept labels, so which ones survive depends on the input map's order.
            if (newMap.size >= METADATA_MAX_LABELS_SIZE) break
            // Length is checked on the untrimmed text, and kept pairs are stored untrimmed.
            if (entry.key.length > METADATA_MAX_KEY_SIZE || entry.value.length > METADATA_MAX_KEY_SIZE) continue
            if (entry.key.trim().isEmpty() || entry.value.trim().isEmpty()) continue

            newMap[entry.key] = entry.value
        }
        return if (newMap.isEmpty()) null else newMap
    }

    fun filter(metadata: Metadata?): Metadata? {
        if (metadata == null) return null
        return Metadata(filterExternalId(metadata.externalId), filterLabelsMap(metadata.labels))
    }
}
