package app.authn

import com.fensatia.customerauthn.sdk.CustomDataSet
import com.fensatia.customerauthn.sdk.CustomerDigital

/**
 * Class describing a request to resume an interaction from a reference.
 *
 * @property[customerDigital]
 * The current customer digital profile.
 * @property[endpoint]
 * The endpoint this request originates from.
 * @property[customDataSet]
 * Optional custom data sets that are included with the join interaction request.
 */
class JoinInteractionRequest(val customerDigital: CustomerDigital,
                             val endpoint: Endpoint, val customDataSet: List<CustomDataSet>? = null) {
    /**
     * Two requests are equal only when digital profile, endpoint and custom data sets all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JoinInteractionRequest) return false

        if (customerDigital != other.customerDigital) return false
        if (endpoint != other.endpoint) return false
        // A null data set list equals only another null, not an empty list.
        if(customDataSet != other.customDataSet) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the three fields with the usual multiplier of 31 so equal requests hash alike.
        var result = customerDigital.hashCode()
        result = 31 * result + endpoint.hashCode()
        // A null data set list contributes 0 to the hash.
        result = 31 * result + (customDataSet?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "JoinInteractionRequest(customerDigital=$customerDigital, endpoint=$endpoint, customDataSet=$customDataSet)"
    }
}
