/*
 * nextId gives the id an outgoing request is sent under, such as a token request.
 */
package app.auth

/**
 * Supplies ids for outgoing requests.
 */
interface IdGenerator {
    fun nextId(): String
}
