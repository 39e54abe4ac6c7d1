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

    /**
     * True when the server gave an instruction to show the user with the result.
     */
    val userInteractionRequired: Boolean

    /**
     * The app has shown the result: the SDK's screen still shown for the interaction is dismissed.
     */
    fun proceed()
}
