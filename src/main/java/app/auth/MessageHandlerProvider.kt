package app.auth

internal class MessageHandlerProvider(
    private val errorFactory: ErrorFactory,
    private val messageScheduler: MessageScheduler,
) {
    @Volatile
    private var _instance: MessageHandler? = null
    val messageHandler: MessageHandler
        get() {
            // Double-checked lazy creation: the volatile field makes a finished instance visible
            // without locking, and the lock prevents two registries being built at once.
            return _instance ?: synchronized(this) {
                PayloadHandlerRegistry().also {
                    // The registry is published before its handlers are registered, so a caller
                    // reading it without the lock may briefly see no ACK or NAK handler.
                    _instance = it
                    val acknakHandler = AckNakHandler(
                        errorFactory = errorFactory,
                        messageScheduler = messageScheduler,
                    )
                    // One handler instance serves both ACK and NAK, so both outcomes of a message
                    // reach the same pending callback.
                    it.register(type = ResponseType.ACK, handler = acknakHandler)
                    it.register(type = ResponseType.NAK, handler = acknakHandler)
                }
            }
        }
}
