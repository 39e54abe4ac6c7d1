package app.auth

import app.messaging.ServiceMessageListener
import app.sdk.Service
import app.sdk.TData
import com.fensatia.customerauthn.sdk.internal.tdata.IncomingMessageDto
import kotlinx.serialization.decodeFromString

internal class MessageDispatcher : ServiceMessageListener {

    private val handlers = mutableMapOf<EntryRepositoryContract, MessageHandler>()

    /**
     * One handler per message name; registering again replaces it.
     */
    fun registerHandler(messageName: EntryRepositoryContract, handler: MessageHandler) {
        handlers[messageName] = handler
    }

    override fun onMessage(service: Service, tdata: TData) {
        // Payloads that fail to parse are dropped silently, as are messages with no registered
        // handler.
        runCatching<IncomingMessageDto?> { JsonConfig.json.decodeFromString<IncomingMessageDto>(tdata.payload) }
            .getOrNull()?.let {
                handlers[it.messageName]?.handle(it)
            }
    }
}
