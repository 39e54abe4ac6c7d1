/*
 * A registry of AuthEventListener that is itself a listener; it fans each completed interaction
 * out to the listeners whose lifecycle is started.
 */
package app.auth

import app.authn.AuthEventListener
import app.authn.InteractionCompleted

/**
 * Passes authentication events to every registered listener in the started state.
 */
internal class InteractionHolder : LifecycleAwareRegistry<AuthEventListener>(), AuthEventListener {
    override fun onInteractionCompleted(interactionCompleted: InteractionCompleted) {
        startedItems.forEach { it.onInteractionCompleted(interactionCompleted) }
    }
}
