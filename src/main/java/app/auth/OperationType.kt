/*
 * The two things an auth can ask for, as OperationTypeIdentifier.getType reports.
 */
package app.auth

/**
 * What the server asks for with an auth, as named by its hidden message name.
 */
enum class OperationType {
    SET_AUTHENTICATION_FACTOR,
    REQUIRE_AUTHENTICATION_FACTOR
}
