package app.authn

import com.fensatia.customerauthn.sdk.CustomerAuthnResult

/**
 * A completed interaction.
 */
interface InteractionCompleted {
    /**
     * The outcome of the interaction.
     */
    val result: CustomerAuthnResult

    /**
     * Text the server gave to show with the result; null when it gave none.
     */
    val message: String?
}
