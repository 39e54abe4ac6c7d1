/*
 * Has one call, activate, whose outcome arrives through the ConnectionCallback's success or error
 * method.
 */
package app.auth

/**
 * Registers the endpoint with the service.
 */
interface ActivationHandler {
    fun activate(callback: ConnectionCallback)
}
