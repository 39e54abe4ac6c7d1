package app.auth

import com.fensatia.customerauthn.sdk.internal.tdata.MessageType

class RouterProvider(val errorFactory: ErrorFactory, val messageScheduler: MessageTimeoutTracker) {

    @Volatile
    private var router: PayloadHandlerRegistry? = null

    fun getRouter(): MessageHandler {
        return router ?: synchronized(this) {
            // ACK and NAK share one AckMessageRouter so both see the same pending callbacks.
            router = PayloadHandlerRegistry()
            val ackRouter = AckMessageRouter(errorFactory, messageScheduler)
            router!!.register(MessageType.ACK, ackRouter)
            router!!.register(MessageType.NAK, ackRouter)
            router as MessageHandler
        }
    }
}
