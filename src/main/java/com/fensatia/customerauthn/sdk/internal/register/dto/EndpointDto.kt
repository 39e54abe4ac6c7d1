/*
 * Serializable endpoint part of DeviceRegisterDto, holding only a channel ID.
 */
package com.fensatia.customerauthn.sdk.internal.register.dto

import kotlinx.serialization.Serializable

@Serializable
data class EndpointDto(
    val channelID: String
)
