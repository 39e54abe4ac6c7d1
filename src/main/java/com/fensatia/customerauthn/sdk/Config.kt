/*
 * Holds connection and timeout settings; because it is serializable, the defaulted fields may be
 * absent from input.
 */
package com.fensatia.customerauthn.sdk

@kotlinx.serialization.Serializable
data class Config(
    val serviceId: String,
    val reconnectDelayInMillis: Long,
    val initializeTimeoutInMillis: Long,
    val channelId: String,
    val biometricFallbackEnabled: Boolean = false,
    val accessPoint: String? = null
)
