/*
 * Serializable registration body that nests the device and endpoint objects next to a message ID.
 */
package com.fensatia.customerauthn.sdk.internal.register.dto

import kotlinx.serialization.Serializable

@Serializable
data class DeviceRegisterDto(
    val mobileDevice: MobileDeviceDto,
    val endpoint: EndpointDto,
    val messageID: String,
)
