/*
 * Replaces KeyVault's static initialiser with an empty one and serves each getKeyMaterial call a
 * fresh 32-byte SecureRandom key; nothing is cached, so two calls never share a key.
 */
package app.security;

import android.content.Context;

import java.security.SecureRandom;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The wall of KeyVault (../shared/NOTES.md, "Walls"): its string tables are empty in this tree, so
 * its static initialiser throws. Behind the wall, the initialiser does nothing and the key material
 * is fresh random bytes of the length the SDK's cipher takes.
 */
@Implements(className = "app.security.KeyVault")
public class ShadowKeyVault {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static byte[] getKeyMaterial(Context context) {
        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);
        return key;
    }
}
