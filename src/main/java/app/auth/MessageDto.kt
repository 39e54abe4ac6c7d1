package app.auth

/**
 * Pairs a message type with the id a reply must carry.
 */
internal data class MessageDto(
    val messageType: MessageType,
    val messageID: String,
)
