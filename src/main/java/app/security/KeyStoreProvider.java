package app.security;

import java.util.List;

/**
 * The catalogue of key stores on the device, handed to key managers and carried in their
 * KeyStoreSettings.
 */
public interface KeyStoreProvider {
    /**
     * Opens the named store, creating it first when create is set; null when it does not exist and
     * create is not set.
     */
    CipherEngine open(String name, boolean create);

    /**
     * Names of the stores that exist.
     */
    List<String> getNames();

    /**
     * Deletes the named store with all its records; nothing happens when it does not exist.
     */
    void delete(String name);
}
