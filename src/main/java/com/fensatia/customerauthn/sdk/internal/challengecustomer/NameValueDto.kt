/*
 * Parcelable NameValuePair; @Parcelize generates the writing and reading of name and value.
 */
package com.fensatia.customerauthn.sdk.internal.challengecustomer

import app.authn.NameValuePair
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class NameValueDto(
    override val name: String,
    override val value: String,
) : NameValuePair
