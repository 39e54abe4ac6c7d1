/*
 * Describes a text input for serialization, with length bounds; an absent hint, pattern or default
 * value decodes as an empty string, and an absent masked flag as false.
 */
package com.fensatia.customerauthn.sdk.internal.inputfields

import kotlinx.serialization.Serializable

@Serializable
internal data class TextInputDto (
    public val label : String,
    public val hint : String? = "",
    public val pattern : String? = "",
    public val defaultValue : String? = "",
    public val minLength : Int,
    public val maxLength : Int,
    public val masked : Boolean? = false
)
