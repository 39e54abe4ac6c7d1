/*
 * Gets or creates the AES key in the Android keystore that guards the app's key store. createKey
 * looks up the alias and generates the key only when it is absent, so repeated calls return the
 * same key. hasKeyStore runs the same lookup without creating anything and without throwing.
 */
package app.security;

import android.annotation.TargetApi;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyStore;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * The AES key that protects the key store when it lives in the Android keystore. The key never
 * leaves that keystore.
 */
@TargetApi(23)
public final class AndroidKeyFactory {
    private static final String PROVIDER = "AndroidKeyStore";
    private static final String ALIAS = "keystoreKey";

    private AndroidKeyFactory() {
    }

    /**
     * The key held under the alias, generated there first when it is missing: AES-256 for GCM
     * without padding, with the IV chosen by the keystore. Fails when there is no Android keystore.
     */
    public static SecretKey createKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance(PROVIDER);
            // The Android keystore must be loaded, with a null parameter, before it can be
            // queried.
            keyStore.load(null);
            if (keyStore.containsAlias(ALIAS)) {
                return (SecretKey) keyStore.getKey(ALIAS, null);
            }
            KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, PROVIDER);
            generator.init(new KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256)
                    .build());
            return generator.generateKey();
        } catch (Throwable thrown) {
            // rethrow always throws. Returning its result lets the compiler see that this path
            // ends here.
            throw rethrow(thrown);
        }
    }

    /**
     * True when the Android keystore exists and already holds the key; false when there is no
     * Android keystore.
     */
    public static boolean hasKeyStore() {
        try {
            KeyStore keyStore = KeyStore.getInstance(PROVIDER);
            keyStore.load(null);
            return keyStore.containsAlias(ALIAS);
        } catch (Exception e) {
            // Any failure to get or load the keystore ends here as false, just as a missing alias
            // does above.
            return false;
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call, and the erased cast checks nothing, so
        // the original throwable is thrown unchanged, checked or not.
        throw (T) thrown;
    }
}
