package app.authn

import androidx.lifecycle.LifecycleOwner

/**
 * An interface registering auth event listeners directly. See [CustomerAuthn.addListener]
 * for more information on registering listeners.
 */
interface ListenerRegistrar {

    /**
     * Registers the supplied listener with the current [CustomerAuthn]
     * instance.
     *
     * You can optionally provide a Lifecycle that bounds the listener's lifetime.
     *
     * @param [lifecycle]
     * The optional lifecycle that bounds the listeners lifetime.
     * @param [listener]
     * The event listener to register.
     */
    fun addListener(lifecycle: LifecycleOwner? = null, listener: IdentifyCustomerListener)
}
