/*
 * Serializable payload that joins an interaction: customer details, an optional list of custom
 * data sets, the endpoint channel and a message ID.
 */
package com.fensatia.customerauthn.sdk.internal.interaction

import com.fensatia.customerauthn.sdk.CustomDataSet
import com.fensatia.customerauthn.sdk.CustomerDigital
import kotlinx.serialization.Serializable

@Serializable
internal data class JoinInteractionDto(
    val customerDigital: CustomerDigital,
    val customDataSet: List<CustomDataSet>?,
    val endpoint: EndpointDto,
    val messageID: String,
)
