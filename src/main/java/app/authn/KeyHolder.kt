package app.authn

/**
 * An interface representing a keyholder.
 */
interface KeyHolder {

    /**
     * The signing key associated with this key holder.
     */
    val signingKey: SignatureProvider
}
