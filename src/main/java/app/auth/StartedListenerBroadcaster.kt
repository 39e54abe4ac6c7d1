/*
 * Sends each launch request to every registered identify-customer listener whose lifecycle owner
 * is started or absent.
 */
package app.auth

import app.authn.ActivityLauncher
import app.authn.IdentifyCustomerListener

internal class StartedListenerBroadcaster : LifecycleAwareRegistry<IdentifyCustomerListener>(),
    IdentifyCustomerListener {
    override fun onLaunchRequest(request: ActivityLauncher) =
        startedItems.forEach { it.onLaunchRequest(request) }
}
