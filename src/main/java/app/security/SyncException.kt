/*
 * An Exception that carries only a message, with no cause attached.
 */
package app.security

internal class SyncException(message: String) : Exception(message)
