/*
 * Each incoming message carries one of these types together with its name; for engageEndpoint the
 * type tells the handler which payload to decode.
 */
package com.fensatia.customerauthn.sdk.internal.tdata

import kotlinx.serialization.Serializable

/**
 * Type of a TData message: the server answers a request with an ACK or a NAK; an interaction
 * result comes as RESULT, and the instruction of an engageEndpoint message (also the type of its
 * channel instruction) as REDIRECT, DISPLAY_URL_CONTENT or IDENTIFY_CUSTOMER.
 */
@Serializable
enum class MessageType {
    ACK,
    NAK,
    RESULT,
    REDIRECT,
    DISPLAY_URL_CONTENT,
    IDENTIFY_CUSTOMER
}
