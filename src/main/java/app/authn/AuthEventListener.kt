package app.authn

/**
 * A listener for authentication events of this installation.
 */
interface AuthEventListener {
    /**
     * Called when the server reports an interaction as completed.
     */
    fun onInteractionCompleted(interactionCompleted: InteractionCompleted)
}
