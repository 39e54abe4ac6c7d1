package app.auth

/**
 * Tells what the latest auth asks for.
 */
interface OperationTypeIdentifier {
    /**
     * Null until an auth named its operation.
     */
    fun getType(): OperationType?
}
