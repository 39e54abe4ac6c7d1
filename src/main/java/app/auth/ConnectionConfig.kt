package app.auth

/**
 * Configuration for connection handling behaviour.
 */
class ConnectionConfig(
    val connectionManager: ConnectionManager,
    val registrationManager: RegistrationManager,
    val timeout: Long,
    val errorFactory: ErrorFactory
)
