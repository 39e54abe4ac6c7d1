package app.auth

import com.fensatia.customerauthn.sdk.internal.tdata.MessageType

internal class MessageHandlerProvider(
    private val errorFactory: ErrorFactory,
    private val messageScheduler: MessageTimeoutTracker,
) {
    @Volatile
    private var _instance: MessageHandler? = null
    val messageHandler: MessageHandler
        get() {
            // Double-checked lazy creation: the volatile field makes a finished instance visible
            // without locking, and the lock prevents two registries being built at once.
            return _instance ?: synchronized(this) {
                _instance ?: PayloadHandlerRegistry().also {
                    // The registry is published only after its handlers are registered, so a caller
                    // reading it without the lock always sees the ACK and NAK handlers.
                    val acknakHandler = AckMessageRouter(
                        errorFactory = errorFactory,
                        messageScheduler = messageScheduler,
                    )
                    // One handler instance serves both ACK and NAK, so both outcomes of a message
                    // reach the same pending callback.
                    it.register(messageType = MessageType.ACK, payloadHandler = acknakHandler)
                    it.register(messageType = MessageType.NAK, payloadHandler = acknakHandler)
                    _instance = it
                }
            }
        }
}
