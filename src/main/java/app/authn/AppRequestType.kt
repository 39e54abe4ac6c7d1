/*
 * Lists four kinds of app request, declared in this order.
 */
package app.authn

enum class AppRequestType {

    OTHER,

    REGISTER_APP_SERVICE,

    REGISTER_APP_BANKING,

    SCAN_PAYMENT
}
