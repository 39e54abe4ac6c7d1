/*
 * Decodes each TData payload as an IncomingMessageDto and passes it to the handler registered for
 * its message name.
 */
package app.auth

import app.listener.TDataListener
import app.sdk.Service
import app.sdk.TData
import com.fensatia.customerauthn.sdk.internal.tdata.IncomingMessageDto
import com.fensatia.customerauthn.sdk.internal.tdata.MessageName
import kotlinx.serialization.decodeFromString

internal class MessageDispatcher : TDataListener {

    private val handlers = mutableMapOf<MessageName, MessageHandler>()

    /**
     * Registering the same name again replaces the earlier handler.
     */
    fun registerHandler(messageName: MessageName, handler: MessageHandler) {
        handlers[messageName] = handler
    }

    override fun notifyTData(service: Service, tdata: TData) {
        // Payloads that fail to decode, and names with no handler, are dropped without any report.
        runCatching<IncomingMessageDto?> { JsonConfig.json.decodeFromString<IncomingMessageDto>(tdata.payload) }
            .getOrNull()?.let {
                handlers[it.messageName]?.dispatch(it)
            }
    }
}
