/*
 * Package-private source of the access point string, through getConfig or refreshConfig.
 */
package app.security;

/**
 * Gives the access point the SDK was configured with.
 */
interface AccessPointProvider {
    String getConfig();

    String refreshConfig();
}
