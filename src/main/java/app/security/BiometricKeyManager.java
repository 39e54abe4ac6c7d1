/*
 * Manages one RSA key pair, stored under the alias "BiometricKey" in the Android keystore, whose
 * use requires user authentication. The keystore is opened lazily and cached in keyStore, which
 * hasKey, getPrivateKey and getCertificateChain share. getPrivateKey returns its cached key, or
 * else loads the stored key, or else generates a new one through createKey. getCertificateChain
 * generates the key when it is missing, and generates it again when the first certificate has
 * expired at the clock's current time. Before generating, it refreshes the policy from the shared
 * configuration. Checked exceptions leave every public method unchecked, through rethrow.
 */
package app.security;

import android.annotation.TargetApi;
import android.security.keystore.KeyGenParameterSpec;

import app.sdk.FingerprintConfig;

import java.io.IOException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Date;

public final class BiometricKeyManager
{
    // Rolling state that decides between the code paths below.
    private static int stateA = 0;
    /**
     * The "AndroidKeyStore" instance, null until a method first needs it. After that it is reused
     * rather than loaded again.
     */
    KeyStore keyStore;
    private final Clock clock;
    /**
     * Cached result of getPrivateKey. Once it is set, it is returned without asking the keystore,
     * so a key that getCertificateChain generates later does not replace it.
     */
    private PrivateKey privateKey;
    /**
     * Holds the fingerprint policy that createKey reads. getCertificateChain overwrites it from
     * the shared configuration before each generation.
     */
    final ListenerHolder policy;
    private static int stateB = 1;
    
    public BiometricKeyManager(final ListenerHolder policy, final Clock clock) {
        this.policy = policy;
        this.clock = clock;
    }
    
    /**
     * Checks only the first certificate of the chain, so the array must be non-empty and start
     * with an X509Certificate. An expired certificate gives true. A certificate that is not yet
     * valid at date throws out of this method instead of counting as expired.
     */
    private static boolean isExpired(final Certificate[] array, final Date date) throws CertificateNotYetValidException {
        BiometricKeyManager.stateA = (BiometricKeyManager.stateB + 53) % 128;
        try {
            ((X509Certificate)array[0]).checkValidity(date);
        }
        catch (CertificateExpiredException ex) {
            return true;
        }
        BiometricKeyManager.stateA = (BiometricKeyManager.stateB + 99) % 128;
        return false;
    }
    
    /**
     * Opens the keystore if needed and reports whether the alias exists. Any failure to load or
     * look up gives false, which callers treat as "no key" and answer by generating one.
     */
    final boolean hasKey() {
        final int state = BiometricKeyManager.stateB + 89;
        BiometricKeyManager.stateA = state % 128;
        if (state % 2 != 0) {
            throw new ArithmeticException();
        }
        final boolean containsAlias;
        try {
            if (this.keyStore == null) {
                final KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
                // The Android keystore takes no stream or password, so it is loaded with null.
                instance.load(null);
                this.keyStore = instance;
            }
            containsAlias = this.keyStore.containsAlias("BiometricKey");
        }
        catch (NoSuchAlgorithmException | CertificateException | IOException | KeyStoreException ex) {
            return false;
        }
        final int next = BiometricKeyManager.stateA + 39;
        BiometricKeyManager.stateB = next % 128;
        if (next % 2 == 0) {
            throw new ArithmeticException();
        }
        return containsAlias;
    }
    
    /**
     * Resolves the key at most once per instance: cached value first, then the stored entry, then
     * a freshly generated pair. Any exception, checked or not, is passed on unchanged.
     */
    public final PrivateKey getPrivateKey() {
        try {
            BiometricKeyManager.stateB = (BiometricKeyManager.stateA + 77) % 128;
            if (this.privateKey == null) {
                final PrivateKey key;
                if (this.hasKey()) {
                    int state = BiometricKeyManager.stateB;
                    BiometricKeyManager.stateA = (state + 113) % 128;
                    if (this.keyStore == null) {
                        state += 31;
                        BiometricKeyManager.stateA = state % 128;
                        final KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
                        instance.load(null);
                        this.keyStore = instance;
                        if (state % 2 != 0) {
                            throw new ArithmeticException();
                        }
                    }
                    // No password is passed because the Android keystore guards the key itself.
                    // The cast assumes the alias holds a private key entry.
                    key = (PrivateKey)this.keyStore.getKey("BiometricKey", null);
                }
                else {
                    // createKey returns the private half of a new pair, written under the same
                    // alias.
                    key = this.createKey();
                }
                this.privateKey = key;
            }
            return this.privateKey;
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    /**
     * Generates a 2048-bit RSA pair with public exponent F4 (65537), a SHA-256 digest and PKCS#1
     * signature padding, and replaces any entry under the alias. Without the branch below, every
     * use of the key needs its own user authentication.
     */
    @TargetApi(23)
    final PrivateKey createKey() {
        try {
            final KeyPairGenerator instance = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            // purposes: decrypt | sign
            final KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("BiometricKey", 6)
                    .setDigests("SHA-256")
                    .setAlgorithmParameterSpec(new RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4))
                    .setSignaturePaddings("PKCS1").setUserAuthenticationRequired(true);
            // With ALLOW_FALLBACK, the key may be used for 15 seconds after any successful user
            // authentication, not just per operation.
            if (this.policy.getListener() == FingerprintConfig.FingerprintPolicy.ALLOW_FALLBACK) {
                BiometricKeyManager.stateB = (BiometricKeyManager.stateA + 37) % 128;
                builder.setUserAuthenticationValidityDurationSeconds(15);
                BiometricKeyManager.stateA = (BiometricKeyManager.stateB + 91) % 128;
            }
            instance.initialize(builder.build());
            return instance.generateKeyPair().getPrivate();
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns the chain for the alias. It generates the key when it is absent or its first
     * certificate has expired, so a caller always gets a chain that was current when it was
     * checked, or an exception.
     */
    public final Certificate[] getCertificateChain() {
        try {
            if (!this.hasKey()) {
                final int state = BiometricKeyManager.stateB + 99;
                BiometricKeyManager.stateA = state % 128;
                // The policy is refreshed first because createKey reads it to decide the
                // authentication window.
                this.policy.setListener(ConnectionManager.getSharedConfig().getFingerprintConfig().getPolicy());
                this.createKey();
                if (state % 2 != 0) {
                    throw new NullPointerException();
                }
            }
            if (this.keyStore == null) {
                final int state = BiometricKeyManager.stateA + 59;
                BiometricKeyManager.stateB = state % 128;
                final KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
                instance.load(null);
                this.keyStore = instance;
                if (state % 2 == 0) {
                    throw new ArithmeticException();
                }
            }
            Certificate[] certificateChain = this.keyStore.getCertificateChain("BiometricKey");
            // Validity is judged at the injected clock's time, not read directly from the system.
            final Date date = this.clock.now();
            // a missing or expired certificate causes a new key to be generated
            boolean renew = true;
            if (certificateChain != null) {
                final int state = BiometricKeyManager.stateA + 87;
                BiometricKeyManager.stateB = state % 128;
                if (state % 2 == 0) {
                    isExpired(certificateChain, date);
                    throw new NullPointerException();
                }
                renew = isExpired(certificateChain, date);
            }
            // The key is generated again and the chain is read back, because createKey returns
            // only the private key and the old chain is stale.
            if (renew) {
                this.policy.setListener(ConnectionManager.getSharedConfig().getFingerprintConfig().getPolicy());
                this.createKey();
                if (this.keyStore == null) {
                    final KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
                    instance.load(null);
                    this.keyStore = instance;
                }
                certificateChain = this.keyStore.getCertificateChain("BiometricKey");
                BiometricKeyManager.stateB = (BiometricKeyManager.stateA + 59) % 128;
            }
            // A chain can still be missing here only if the keystore holds none even after
            // generation.
            if (certificateChain == null) {
                throw new CertificateException("Could not load biometric certificate");
            }
            return certificateChain;
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
