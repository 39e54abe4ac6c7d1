package app.auth

import app.sdk.Service

internal class ConnectionManager(
    private val service: Service, private val registrationInitiator: RegistrationInitiator,
    private val connectionInitiator: ConnectionInitiator
) : ConnectionListener {
    private var currentCallback: ConnectionCallback? = null

    override fun onRegistered(service: Service) {
    }

    /**
     * Only notifies when the service still reports itself registered; with no prior connect call,
     * nothing is notified.
     */
    override fun onUnregistered(service: Service) {
        if(this.service.isRegistered()) {
            currentCallback?.onDisconnected()
        }
    }

    /**
     * Remembers the latest callback, then connects directly when registered or registers first
     * otherwise.
     */
    override fun connect(callback: ConnectionCallback) {
        currentCallback = callback
        if (service.isRegistered()) {
            connectionInitiator.initiate(ConnectionInitiationCallback(callback))
        } else {
            registrationInitiator.initiate(callback)
        }
    }

}
