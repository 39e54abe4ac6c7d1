package app.authn

/**
 * A handler responsible for actions.
 */
fun interface ActionHandler {

    /**
     * Handles actions sent by this SDK.
     *
     * @param request The [Action] to handle.
     */
    fun handle(request: Action)
}
