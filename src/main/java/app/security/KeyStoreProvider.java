package app.security;

/**
 * The catalogue of key stores on the device, handed to key managers and carried in their
 * KeyStoreSettings.
 */
public interface KeyStoreProvider {
}
