/*
 * Bundles what a key manager needs to reach one store: its catalog, its name there and the codec
 * for its records; openCipher looks the name up in whichever catalog is set when it is called.
 */
package app.security;

/**
 * Names a key store: the catalog that holds it, its name there, and the codec its records are
 * encrypted with.
 */
public final class KeyStoreSettings {
    /**
     * An in-memory catalog unless another is set.
     */
    public KeyStoreProvider catalog = new DefaultKeyStoreProvider();
    public String name;
    /**
     * KeystoreMigrator decrypts records read from this store, or encrypts records written to it,
     * with this codec.
     */
    public CipherCodec cipher;

    /**
     * Opens the named store; null when it does not exist and create is false.
     */
    public final CipherEngine openCipher(boolean create) {
        return this.catalog.open(this.name, create);
    }
}
