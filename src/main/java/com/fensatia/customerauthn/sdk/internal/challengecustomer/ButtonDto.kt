/*
 * Parcelable ActionButton; @Parcelize generates the code that writes and reads label and polarity.
 */
package com.fensatia.customerauthn.sdk.internal.challengecustomer

import app.authn.ActionButton
import app.authn.Polarity
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class ButtonDto(
    override val label: String,
    override val polarity: Polarity,
) : ActionButton
