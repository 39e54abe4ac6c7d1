package app.authn

/**
 * A listener for requests to identify the customer.
 */
interface IdentifyCustomerListener {
    /**
     * Called with the launcher that starts the identification from an activity.
     */
    fun onLaunchRequest(request: ActivityLauncher)
}
