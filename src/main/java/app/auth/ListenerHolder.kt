package app.auth

import app.authn.AuthEventListener

internal class ListenerHolder(val listener: AuthEventListener, val uiComponentManager: UiComponentManager
) {

    /**
     * Volatile so a value written on one thread is seen by others.
     */
    @Volatile
    private var messageHandler: MessageHandler? = null

}
