package app.auth

import app.authupdate.AuthUpdateListener
import app.sdk.Message
import app.sdk.Service

/**
 * Resolves the current message name from authentication updates.
 */
class MessageTypeResolver(
    private val nameValueProcessor: NameValueProcessor
) : AuthUpdateListener, ButtonStateProvider {

    /**
     * Only this hidden name-value entry is read; updates lacking it or holding an empty value keep
     * the previous type.
     */
    private val messageNameKey = "_hidden_data_message_name"
    private var messageType: MessageName? = null

    override fun getMessageType(): MessageName? = messageType

    override fun onAuthUpdated(service: Service, auth: Message) {
        val nameValuePairs = auth.nameValues
        nameValueProcessor.findValue(messageNameKey, nameValuePairs)
            ?.takeIf { it.isNotEmpty() }
            ?.let { messageType = MessageName.valueOf(it) }
    }
}
