package com.fensatia.customerauthn.sdk.internal.engageendpoint

import app.auth.IdentityFactorType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import android.os.Parcelable

/**
 * One identity factor; Parcelable so the factors can be handed to OnfidoActivity in its intent.
 */
@Parcelize
@Serializable
internal data class AuthenticationFactorsMessage(
    val type: IdentityFactorType
) : Parcelable
