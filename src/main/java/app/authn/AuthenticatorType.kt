package app.authn

/**
 * Enum for the types of authenticators that may be linked to a customer.
 *
 * @property[DEVICE_USER_CREDENTIAL]
 * The credential is a numeric PIN that has been registered with the backend using the device PIN.
 * @property[BIOMETRICS_DEVICE]
 * The credential is a set of biometrics that lives on the device platform.
 * @property[ENDPOINT_PIN]
 * The credential is a numeric PIN registered with the backend, backed by an endpoint.
 * @property[NONE]
 * No credentials are enrolled.
 */
enum class AuthenticatorType {

    /**
     * PIN registered with the backend using the device PIN.
     */
    DEVICE_USER_CREDENTIAL,

    /**
     * Biometrics kept by the device platform.
     */
    BIOMETRICS_DEVICE,

    /**
     * PIN registered with the backend, backed by an endpoint.
     */
    ENDPOINT_PIN,

    /**
     * Nothing is enrolled.
     */
    NONE
}
