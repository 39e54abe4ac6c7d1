/*
 * Every level defaults to null, so a payload missing redirect or url still decodes, and readers
 * get null instead.
 */
package com.fensatia.customerauthn.sdk.internal.engageendpoint

import kotlinx.serialization.Serializable

/**
 * Payload of a redirect instruction.
 */
@Serializable
internal data class RedirectPayload(
    val redirect: RedirectDto? = null
)

@Serializable
internal data class RedirectDto(
    val url: String? = null
)
