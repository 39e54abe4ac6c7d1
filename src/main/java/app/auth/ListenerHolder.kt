package app.auth

import app.authn.SdkListener

internal class ListenerHolder(val listener: SdkListener, val uiComponentManager: UiComponentManager
) {

    /**
     * Volatile so a value written on one thread is seen by others.
     */
    @Volatile
    private var messageHandler: MessageHandler? = null

}
