/*
 * Re-encrypts key-store records from one codec to another. linkSettings copies one store's records
 * into another store, which may be in another catalog, and then deletes the source. migrateAll
 * rewrites records in place for each listed store, and normalize strips the three key-store names
 * from a list. Both migrations walk records with the store's getParameters cursor, reset every
 * store they opened, and pass any failure on unchanged through rethrow.
 */
package app.security;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Moves key stores from one codec to another: the key store itself with linkSettings, the other
 * stores of the catalog, named by normalize, with migrateAll.
 */
public final class KeystoreMigrator {
    /**
     * The key stores; they move with linkSettings and are left out of migrateAll.
     */
    private static final List<String> KEYSTORES = Arrays.asList("Keystore", "BoundKeystore", "AndroidKeystore");

    private KeystoreMigrator() {
    }

    /**
     * A copy of the store names without the key stores.
     */
    public static List<String> normalize(List<String> names) {
        List<String> copy = new ArrayList<String>(names);
        // removeAll drops every occurrence of each key-store name, and the caller's list is left
        // unchanged: [Keystore, prefs, BoundKeystore] gives [prefs].
        copy.removeAll(KEYSTORES);
        return copy;
    }

    /**
     * Adds every record of the from store to the to store, decrypted with the from codec and
     * encrypted with the to codec, then deletes the from store. Nothing happens when the from store
     * does not exist.
     */
    public static void linkSettings(KeyStoreSettings from, KeyStoreSettings to) {
        try {
            // Opening without create makes a missing source return null, rather than leaving a new
            // empty store behind.
            CipherEngine source = from.openCipher(false);
            if (source == null) {
                return;
            }
            // Created when missing, because the target may not exist yet.
            CipherEngine target = to.openCipher(true);
            try {
                Checkable ids = source.getParameters();
                while (ids.isReady()) {
                    // Each pass reads the record whose id ids.size() gives, decrypts it with the
                    // source codec and encrypts it with the target codec.
                    byte[] data = to.cipher.encrypt(from.cipher.decrypt(source.readBytes(ids.size())));
                    // Adds the re-encrypted bytes to the target as a record.
                    target.doFinal(data, data.length);
                }
            } finally {
                // Both stores are reset even when a record fails, and before any deletion.
                source.reset();
                target.reset();
            }
            // Deleted only once every record is copied, so a failed move is tried again.
            from.catalog.delete(from.name);
        } catch (Throwable thrown) {
            // The original throwable leaves unwrapped, whether it is checked or not.
            throw rethrow(thrown);
        }
    }

    /**
     * Re-encrypts every record of each named store in place, from one codec to the other. Names
     * of stores that do not exist are skipped.
     */
    public static void migrateAll(CipherCodec from, CipherCodec to, KeyStoreProvider catalog, List<String> names) {
        try {
            for (String name : names) {
                // A name with no store gives null and is skipped rather than created empty.
                CipherEngine store = catalog.open(name, false);
                if (store == null) {
                    continue;
                }
                try {
                    Checkable ids = store.getParameters();
                    while (ids.isReady()) {
                        int id = ids.size();
                        byte[] data = to.encrypt(from.decrypt(store.readBytes(id)));
                        // The new bytes are written back under the same id, so the store keeps its
                        // record ids.
                        store.processBlock(id, data, data.length);
                    }
                } finally {
                    // Reset even on failure; stores finished before a failure stay re-encrypted,
                    // and later names are not reached.
                    store.reset();
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at runtime, so the throwable is thrown as it is; the RuntimeException return
        // type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
