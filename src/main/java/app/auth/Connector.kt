/*
 * connect reports its outcome through an Operation, such as ConnectionInitiationCallback.
 */
package app.auth

/**
 * Connects the registered endpoint.
 */
interface Connector {
    fun connect(callback: Operation)
}
