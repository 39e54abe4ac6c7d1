/*
 * KeyParameter that pairs another KeyParameter with a SecureRandom, holding both in public mutable
 * fields.
 */
package app.security;

import java.security.SecureRandom;

public final class DelegatingRandom implements KeyParameter {
    public SecureRandom random;
    public KeyParameter delegate;

    public DelegatingRandom(KeyParameter keyParameters, SecureRandom secureRandom) {
        this.random = secureRandom;
        this.delegate = keyParameters;
    }
}
