/*
 * Registers identify-customer listeners by passing each one, with its optional lifecycle owner,
 * straight to the shared StartedListenerBroadcaster and returning its result.
 */
package app.auth

import androidx.lifecycle.LifecycleOwner
import app.authn.IdentifyCustomerListener
import app.authn.ListenerRegistrar

internal class IdentifyCustomerRequestRegistrar(
    private val identifyCustomerRequestListeners: StartedListenerBroadcaster,
) : ListenerRegistrar {
    override fun addListener(
        lifeCycleOwner: LifecycleOwner?,
        listener: IdentifyCustomerListener,
    ) = identifyCustomerRequestListeners.add(lifeCycleOwner, listener)
}
