package app.auth

import androidx.lifecycle.LifecycleOwner
import app.authn.IdentifyCustomerListener
import app.authn.ListenerRegistrar

/**
 * Registers identify-customer listeners; the lifecycle owner may be null.
 */
class IdentifyCustomerRequestRegistrar(
    private val identifyCustomerRequestListeners: StartedListenerBroadcaster,
) : ListenerRegistrar {
    override fun register(
        lifeCycleOwner: LifecycleOwner?,
        listener: IdentifyCustomerListener,
    ) = identifyCustomerRequestListeners.addLifecycleAwareListener(lifeCycleOwner, listener)
}
