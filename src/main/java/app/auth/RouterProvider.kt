package app.auth

class RouterProvider(val errorFactory: ErrorFactory2, val messageScheduler: MessageScheduler) {

    @Volatile
    private var router: MessageRouter? = null

    fun getRouter(): MessageRouter {
        return router ?: synchronized(this) {
            // ACK and NAK share one AckMessageRouter so both see the same pending callbacks.
            router = PayloadHandlerRegistry()
            val ackRouter = AckMessageRouter(errorFactory, messageScheduler)
            router!!.register(MessageType.ACK, ackRouter)
            router!!.register(MessageType.NAK, ackRouter)
            router as MessageRouter
        }
    }
}
