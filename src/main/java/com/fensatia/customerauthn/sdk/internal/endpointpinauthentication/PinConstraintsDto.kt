/*
 * Parcelable range of PIN lengths that serves LengthBounds: minLength and maxLength just return
 * the two constructor values.
 */
package com.fensatia.customerauthn.sdk.internal.endpointpinauthentication

import app.authn.LengthBounds
import kotlinx.parcelize.Parcelize

/**
 * The lengths a new endpoint PIN may have.
 */
@Parcelize
internal data class PinConstraintsDto(
    val minimumLength: Int,
    val maximumLength: Int,
) : LengthBounds {
    override val minLength: Int
        get() = minimumLength

    override val maxLength: Int
        get() = maximumLength
}
