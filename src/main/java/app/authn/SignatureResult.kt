package app.authn

/**
 * An interface representing the result of a completed [SignatureProvider].
 */
interface SignatureResult {

    /**
     * The provider that produced this result.
     */
    val signatureProvider: SignatureProvider
}
