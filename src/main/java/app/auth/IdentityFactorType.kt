/*
 * Marked @Serializable, so kotlinx.serialization writes and reads each value by its constant name;
 * for example, PASSPORT is written as "PASSPORT".
 */
package app.auth

import kotlinx.serialization.Serializable

/**
 * Identity factors an identify-customer request may ask for. OnfidoActivity builds its capture
 * steps from their declaration order, so the order must not change.
 */
@Serializable
enum class IdentityFactorType {
    IDENTITY_DOCUMENT,
    NATIONAL_IDENTITY_CARD,
    DRIVING_LICENCE,
    PASSPORT,
    BIOMETRICS_DOCUMENT_PROOFING,
    BIOMETRICS_FACE_SCAN_PROOFING,
    LIVENESS
}
