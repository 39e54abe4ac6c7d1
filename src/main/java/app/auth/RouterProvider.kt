/*
 * Lazily builds, once, a registry where one AckMessageRouter serves both ACK and NAK, so both
 * reply types share one pending map.
 */
package app.auth

import com.fensatia.customerauthn.sdk.internal.tdata.MessageType

class RouterProvider(val errorFactory: ErrorFactory, val messageScheduler: MessageTimeoutTracker) {

    @Volatile
    private var router: PayloadHandlerRegistry? = null

    fun getRouter(): MessageHandler {
        return router ?: synchronized(this) {
            // Returns from getRouter if another thread built the registry while this one waited
            // for the lock.
            router?.let { return it }
            val registry = PayloadHandlerRegistry()
            val ackRouter = AckMessageRouter(errorFactory, messageScheduler)
            registry.register(MessageType.ACK, ackRouter)
            registry.register(MessageType.NAK, ackRouter)
            router = registry
            registry
        }
    }
}
