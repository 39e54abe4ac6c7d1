/*
 * A server message whose payload stays raw JSON until a handler decodes it. get is an operator, so
 * a handler writes message[json, serializer] and passes in the Json configuration to use.
 */
package com.fensatia.customerauthn.sdk.internal.tdata

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * A TData message received from the server. The payload is kept as JSON and decoded by the
 * handler of the message's name and type.
 */
@Serializable
data class IncomingMessageDto(
    val messageID: String,
    val messageName: MessageName,
    val messageType: MessageType,
    val payload: JsonElement? = null,
) {
    /**
     * The payload decoded with the given deserializer; null when there is no payload or it does
     * not decode.
     */
    operator fun <T> get(json: Json, deserializer: DeserializationStrategy<T>): T? {
        val element = payload ?: return null
        // Any decoding exception becomes null, so a missing payload and a malformed one look the
        // same to the caller.
        return runCatching { json.decodeFromJsonElement(deserializer, element) }.getOrNull()
    }
}
