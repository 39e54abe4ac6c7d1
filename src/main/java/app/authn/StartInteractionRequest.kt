/*
 * Immutable request for CustomerAuthn.startInteraction that bundles the customer digital profile,
 * the interaction and optional custom data sets. Equality, hashing and toString all cover these
 * three fields. Unlike JoinInteractionRequest, customDataSet has no default, so callers must pass
 * it, though it may be null.
 */
package app.authn

import com.fensatia.customerauthn.sdk.CustomDataSet
import com.fensatia.customerauthn.sdk.CustomerDigital
import com.fensatia.customerauthn.sdk.Interaction

/**
 * Class describing a request to start an interaction.
 *
 * @property[customerDigital]
 * The current customer digital profile.
 * @property[interaction]
 * The interaction to start with the backend.
 */
class StartInteractionRequest(val customerDigital: CustomerDigital,
                              val interaction: Interaction, val customDataSet: List<CustomDataSet>?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StartInteractionRequest) return false

        if (customerDigital != other.customerDigital) return false
        if (interaction != other.interaction) return false
        // Lists compare element by element in order, so the same data sets in another order make
        // the requests unequal.
        if (customDataSet != other.customDataSet) return false

        return true
    }

    /**
     * This folds the hashes with a multiplier of 31, starting with customerDigital, then
     * interaction, then the data sets, which count as 0 when null.
     */
    override fun hashCode(): Int {
        var result = customerDigital.hashCode()
        result = 31 * result + interaction.hashCode()
        result = 31 * result + (customDataSet?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StartInteractionRequest(customerDigital=$customerDigital, " +
                "interaction=${interaction}, customDataSet=$customDataSet)"
    }
}
