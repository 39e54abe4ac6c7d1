package com.fensatia.customerauthn.sdk.internal.challengecustomer

import app.authn.ActionButton
import app.authn.AuthenticationPrompt
import app.authn.InputFields
import app.authn.NameValuePair
import app.authn.Polarity
import com.fensatia.customerauthn.sdk.Authentication
import com.fensatia.customerauthn.sdk.CustomDataSet
import kotlinx.parcelize.Parcelize

/**
 * A challenge built from an auth; the subtitle holds the id of the auth, which answers refer to.
 */
@Parcelize
internal data class ChallengeDto(
    override val subtitle: String?,
    override val title: String?,
    override val text: String,
    override val buttons: Map<Polarity, ActionButton>,
    override val attributes: Map<String, NameValuePair>,
    override val authentication: Authentication?,
    override val layout: InputFields,
    override val customDataSets: List<CustomDataSet>?,
) : AuthenticationPrompt
