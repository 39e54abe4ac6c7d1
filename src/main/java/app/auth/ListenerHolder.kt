package app.auth

import app.authn.AuthEventListener
import com.fensatia.customerauthn.sdk.internal.tdata.MessageType

internal class ListenerHolder(val listener: AuthEventListener, val uiComponentManager: UiComponentManager
) {

    /**
     * Volatile so a value written on one thread is seen by others.
     */
    @Volatile
    private var cachedHandler: MessageHandler? = null

    /**
     * The registry of interactionCompleted messages, created on first use: RESULT messages go to
     * the listener.
     */
    val messageHandler: MessageHandler
        get() = cachedHandler ?: synchronized(this) {
            cachedHandler ?: PayloadHandlerRegistry().also {
                it.register(MessageType.RESULT, ResultMessageHandler(listener, uiComponentManager))
                cachedHandler = it
            }
        }

}
