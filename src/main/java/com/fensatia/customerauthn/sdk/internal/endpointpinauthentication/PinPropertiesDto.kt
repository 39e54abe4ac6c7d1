/*
 * Parcelable PIN length that serves CodeLength, whose length just returns the constructor's
 * pinLength.
 */
package com.fensatia.customerauthn.sdk.internal.endpointpinauthentication

import app.authn.CodeLength
import kotlinx.parcelize.Parcelize

/**
 * The length a required endpoint PIN has.
 */
@Parcelize
internal data class PinPropertiesDto(val pinLength: Int) : CodeLength {
    override val length: Int
        get() = pinLength
}
