package app.authn

/**
 * Callback used to return the result of [CustomerAuthn.initialize].
 */
interface InitCallback {

    /**
     * Called if the SDK was initialized successfully.
     *
     * @param[customerAuthn] The Customer Authentication instance.
     */
    fun onSuccess(customerAuthn: CustomerAuthn)

    /**
     * Called if the SDK could not be initialized.
     *
     * @param[error] The reason why the SDK did not initialize correctly.
     */
    fun onError(error: SdkError)
}
