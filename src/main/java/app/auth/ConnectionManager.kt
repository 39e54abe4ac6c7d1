/*
 * Connects through the Connector when the service is available. Otherwise it starts activation
 * first, and the connect is completed from the register-success callback. The latest callback
 * passed to connect is stored, so later registration events reach it.
 */
package app.auth

import app.listener.RegisterListener
import app.sdk.Service

internal class ConnectionManager(
    private val service: Service, private val registrationInitiator: ActivationHandler,
    private val connectionInitiator: Connector
) : RegisterListener, RegistrationManager {
    private var currentCallback: ConnectionCallback? = null

    /**
     * A registration started by connect has gone through: the endpoint is connected now.
     */
    override fun onRegisterSuccess(service: Service) {
        currentCallback?.let { connectionInitiator.connect(ConnectionInitiationCallback(it)) }
    }

    override fun onRegisterFailure(service: Service) {
        // A registration failure reports a disconnect only when the service is available.
        if(this.service.isAvailable()) {
            currentCallback?.onDisconnected()
        }
    }

    override fun connect(callback: ConnectionCallback) {
        currentCallback = callback
        if (service.isAvailable()) {
            connectionInitiator.connect(ConnectionInitiationCallback(callback))
        } else {
            registrationInitiator.activate(callback)
        }
    }

}
