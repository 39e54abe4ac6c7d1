package com.fensatia.customerauthn.sdk.internal.tdata

import kotlinx.serialization.Serializable

/**
 * Type of a TData message: the server answers a request with an ACK or a NAK.
 */
@Serializable
enum class MessageType {
    ACK,
    NAK
}
