/*
 * Holds one subject's key store and PIN cipher: the constructor fixes the store's settings,
 * getStore opens the store lazily from them, and lookup asks that store whether a record exists
 * under a container id.
 */
package app.security;

/**
 * The keys of one subject (a service, or an access point): its own store in the key-store catalogue,
 * and the cipher that PINs are sealed with before they are sent.
 */
final class CryptoProvider {
    final String subjectId;
    final CipherCodec cipher;
    private final KeyStoreSettings settings;
    private SecureStore store;

    CryptoProvider(String subjectId, KeyStoreProvider catalog, CipherCodec cipher) {
        this.subjectId = subjectId;
        this.cipher = cipher;
        this.settings = new KeyStoreSettings();
        settings.catalog = catalog;
        // The store is a table named after the subject; service ids are UUIDs, whose dashes a table
        // name cannot have.
        settings.name = "subject_" + subjectId.replaceAll("[^A-Za-z0-9]", "_");
        settings.cipher = cipher;
    }

    /**
     * The store of the subject's keys and certificates, opened on first use.
     */
    synchronized SecureStore getStore() {
        // Synchronized so two threads calling first cannot each build a SecureStore; every later
        // call returns the same instance.
        if (store == null) {
            store = new SecureStore(settings);
        }
        return store;
    }

    /**
     * The status of the subject's key under the container id: SUCCESS when the store holds it,
     * NOT_FOUND otherwise.
     */
    LookupKey lookup(String containerId) {
        LookupKey status = new LookupKey();
        // A null id is answered NOT_FOUND without opening the store; otherwise the id's bytes in
        // the platform default charset are the record key.
        byte[] stored = containerId == null ? null : getStore().getBytes(containerId.getBytes());
        ErrorCode code = stored != null ? ErrorCode.SUCCESS : ErrorCode.NOT_FOUND;
        status.id = code.code;
        status.name = code.message == null ? null : String.format(code.message, containerId);
        return status;
    }
}
