/*
 * Records the operation type named in the hidden name values of each authentication message.
 * getType returns the last type seen, or null before any message has set one.
 */
package app.auth

import app.listener.AuthListener
import app.sdk.Message
import app.sdk.Service

/**
 * Resolves the current message name from authentication updates.
 */
class MessageTypeResolver(
    private val nameValueProcessor: NameValueProcessor
) : AuthListener, OperationTypeIdentifier {

    private val messageNameKey = "_hidden_data_message_name"
    private var messageType: OperationType? = null

    override fun getType(): OperationType? = messageType

    override fun notifyAuth(service: Service, auth: Message) {
        val nameValuePairs = auth.nameValues
        // A missing or empty value keeps the previous type. valueOf throws for text that names no
        // OperationType constant.
        nameValueProcessor.findValue(messageNameKey, nameValuePairs)
            ?.takeIf { it.isNotEmpty() }
            ?.let { messageType = OperationType.valueOf(it) }
    }
}
