/*
 * Describes a select input for serialization, with its options and selection bounds; a missing
 * hint or default value decodes as an empty string.
 */
package com.fensatia.customerauthn.sdk.internal.inputfields

import kotlinx.serialization.Serializable

@Serializable
internal data class SelectInputDto (
    public val label : String,
    public val hint : String? = "",
    public val defaultValue : String? = "",
    public val values : List<String>,
    public val minToSelect : Int,
    public val maxToSelect : Int
)
