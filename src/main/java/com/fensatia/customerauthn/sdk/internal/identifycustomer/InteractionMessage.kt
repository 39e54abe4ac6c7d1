/*
 * Models an interaction record for kotlinx.serialization, with one required identifier and
 * optional time, type and custom data. It compares, hashes and prints by value over all four
 * fields, and it treats null as a distinct value.
 */
package com.fensatia.customerauthn.sdk.internal.identifycustomer

import com.fensatia.customerauthn.sdk.CustomDataSet
import kotlinx.serialization.Serializable

/**
 * Only fensatiaInteractionID is required when decoding. The other fields fall back to null when
 * absent.
 */
@Serializable
internal class InteractionMessage(
    val fensatiaInteractionID: String,
    val interactionDateTime: String? = null,
    val type: String? = null,
    val customDataSets: MutableList<CustomDataSet>? = null,
) {
    /**
     * The list comparison is element by element and depends on order. A null list is not equal to
     * an empty list.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InteractionMessage) return false

        if (fensatiaInteractionID != other.fensatiaInteractionID) return false
        if (interactionDateTime != other.interactionDateTime) return false
        if (type != other.type) return false
        if (customDataSets != other.customDataSets) return false

        return true
    }

    /**
     * A null field adds 0. With only the ID set, the hash is 31³ × ID hash, which is 29791 × ID
     * hash with Int overflow.
     */
    override fun hashCode(): Int {
        var result = fensatiaInteractionID.hashCode()
        result = 31 * result + (interactionDateTime?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        // The list's current contents go into the hash. Changing the list after the object is put
        // in a hashed collection therefore changes its hash.
        result = 31 * result + (customDataSets?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InteractionMessage(fensatiaInteractionID=$fensatiaInteractionID, interactionDateTime=$interactionDateTime, type=$type, customDataSets=$customDataSets)"
    }


}
