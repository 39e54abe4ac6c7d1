package com.fensatia.customerauthn.sdk.internal.inputfields

import kotlinx.serialization.Serializable

/**
 * Only label, min and max are required; other absent fields take the defaults shown.
 */
@Serializable
internal data class NumberInputDto (
    public val label : String,
    public val hint : String? = "",
    public val defaultValue : Double? = null,
    public val min : Double,
    public val max : Double,
    public val masked : Boolean? = false
)
