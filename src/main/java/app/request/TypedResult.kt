package app.request

/**
 * The result of a handled request.
 */
interface TypedResult {
    /**
     * The kind of message the request carried.
     */
    val type: MessageType
}
