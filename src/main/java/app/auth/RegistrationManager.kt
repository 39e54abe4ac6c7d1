/*
 * connect takes the ConnectionCallback that hears the outcome.
 */
package app.auth

/**
 * Connects the endpoint, registering it first when the service is not registered yet.
 */
interface RegistrationManager {
    fun connect(callback: ConnectionCallback)
}
