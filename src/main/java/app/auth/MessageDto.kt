/*
 * Pairs a message type with the message id it refers to.
 */
package app.auth

import com.fensatia.customerauthn.sdk.internal.tdata.MessageType

data class MessageDto(
    val messageType: MessageType,
    val messageID: String,
)
