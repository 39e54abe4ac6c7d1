/*
 * Serializable device part of DeviceRegisterDto, holding only the OS name.
 */
package com.fensatia.customerauthn.sdk.internal.register.dto

import kotlinx.serialization.Serializable

@Serializable
data class MobileDeviceDto(
    val osName: String
)
