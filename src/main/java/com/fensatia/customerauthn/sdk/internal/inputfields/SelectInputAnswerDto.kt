/*
 * Carries a select input's answer: the input ID and every chosen value.
 */
package com.fensatia.customerauthn.sdk.internal.inputfields

import kotlinx.serialization.Serializable

@Serializable
internal data class SelectInputAnswerDto (
    public val inputID : String,
    public val value : List<String>,
)
