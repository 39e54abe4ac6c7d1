package app.authn

/**
 * An interface representing an action.
 */
interface Action {

    /**
     * Executes this action.
     */
    fun execute()
}
