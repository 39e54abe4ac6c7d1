package app.auth

/**
 * Configuration for connection handling behaviour.
 */
class ConnectionConfig(
    val connectionManager: TransaktConnectionManager,
    val registrationManager: RegistrationManager,
    val timeout: Long,
    val errorFactory: ErrorFactory
) {
    /**
     * Connects the SDK, then the endpoint; the callback gets a timeout error when the endpoint is
     * not connected within the timeout.
     */
    fun connect(callback: MessageCallback) {
        connectionManager.connect(TimerDelayedCallback(this, callback))
    }
}
