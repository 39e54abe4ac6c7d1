package com.fensatia.customerauthn.sdk.internal.inputfields

import kotlinx.serialization.Serializable

/**
 * Both fields have no default, so decoding fails if either is missing.
 */
@Serializable
internal data class NumberInputAnswerDto (
    public val inputID : String,
    public val value : Double
)
