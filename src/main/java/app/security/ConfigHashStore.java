/*
 * Lookup, insert and delete of config hashes, keyed by the pair of service id and hash type.
 */
package app.security;

/**
 * Keeps at most one config hash per service id and hash type.
 */
public interface ConfigHashStore {
    /**
     * Returns null when no hash is stored for the service id and type.
     */
    ConfigHash findHash(String serviceId, AlertType hashType);

    void insertHash(ConfigHash hash);

    void deleteHash(String serviceId, AlertType hashType);
}
