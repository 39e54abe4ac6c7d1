/*
 * dispatch runs a second time after the fingerprint step. answered gives the auth a challenge, so
 * the second pass skips the fingerprint branch and goes on to the PIN or the plain answer. App
 * listeners are always called through the main runner. The answer itself and the PIN handling
 * belong to the RequestExchange given at construction.
 */
package app.security;

import java.security.Signature;

import app.callback.CryptoObjectWrapper;
import app.callback.PinEntryListener;
import app.listener.AppPinListener;
import app.listener.FingerprintListener;
import app.sdk.HasLength;

/**
 * Starts an auth answer. An auth whose chosen button asks for the fingerprint has the app verify
 * it first: the fingerprint listener gets a signature of the biometric key to unlock, and the
 * answer goes on once the app reports how it went. An auth whose chosen button asks for the app
 * PIN then has the app asked for it (the lengths a new PIN may have when the server lets one be
 * enrolled and none is, else the length of the enrolled one). Any other is answered at once.
 */
final class RequestDispatcher {
    /**
     * The alias under which the fingerprint listener is asked to unlock the key.
     */
    static final String BIOMETRIC_KEY = "BiometricKey";
    private final Config config;
    private final AppPinListener pins;
    private final RequestExchange exchange;

    RequestDispatcher(Config config, AppPinListener pins, SqlDeviceStore devices, RequestExchange exchange) {
        this.config = config;
        this.pins = pins;
        this.exchange = exchange;
    }

    void dispatch(final Auth auth) {
        // A challenge that is already set means the fingerprint step is done, which keeps the
        // second call from answered from looping back here.
        if (auth.isPrimaryTriggered() && auth.challenge == null) {
            verifyFingerprint(auth);
            return;
        }
        if (!auth.isExtraTriggered()) {
            exchange.answer();
            return;
        }
        final PinEntryListener entry = exchange.pinEntry();
        // A value of 0 means no PIN is enrolled yet. It is read on the calling thread, before the
        // switch to the main runner.
        final int enrolled = exchange.context.enrolledLength();
        final ExtraAction settings = auth.extraAction;
        config.mainRunner.execute(new Runnable() {
            @Override
            public void run() {
                // Example: with nothing enrolled and a configured range, the app gets the min and
                // max. With 4 digits enrolled, the app is told length 4. With nothing enrolled and
                // no range, it is told length 0.
                if (enrolled == 0 && settings.isConfigured()) {
                    pins.notifyConstraints(new LengthRange(settings.minLength, settings.maxLength), entry);
                } else {
                    pins.notifyProperties(new HasLength() {
                        @Override
                        public int getLength() {
                            return enrolled;
                        }
                    }, entry);
                }
            }
        });
    }

    /**
     * The biometric key's signature goes to the fingerprint listener; a success or a cancel decides
     * the fingerprint part of the answer (confirmed or not), and the answer goes on.
     */
    private void verifyFingerprint(final Auth auth) {
        final Signature signature;
        try {
            // SHA256withRSA needs an RSA key. Any keystore or algorithm failure surfaces as
            // IllegalStateException on the caller's thread, before the listener is reached.
            signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(config.biometricKeys.getPrivateKey());
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        final CryptoObjectWrapper outcome = new CryptoObjectWrapper() {
            @Override
            public void onAuthenticationSucceeded() {
                // Success confirms the fingerprint part of the answer.
                answered(auth, true);
            }

            @Override
            public void onCryptoObjectSet(Signature unlocked) {
            }

            @Override
            public void onAuthenticationFailed() {
                // The user may try again.
            }

            @Override
            public void onAuthenticationCancelled() {
                // Cancelling still answers the auth, with the fingerprint not confirmed.
                answered(auth, false);
            }
        };
        config.mainRunner.execute(new Runnable() {
            @Override
            public void run() {
                // The listener gets the signature that is still to be unlocked, and the outcome
                // callbacks drive the answer from there.
                config.fingerprints.notifyVerified(BIOMETRIC_KEY, signature, outcome);
            }
        });
    }

    /**
     * The biometric key lives in the Android keystore and asks for the user's authentication.
     */
    private void answered(Auth auth, boolean confirmed) {
        auth.enabled = confirmed;
        // Setting a challenge is what sends the next dispatch past the fingerprint branch.
        auth.challenge = new Challenge("AndroidKeyStore", true);
        // This runs on whichever thread the listener reports its outcome on.
        dispatch(auth);
    }

    /**
     * Where the app is asked (the main thread), who verifies fingerprints, and the biometric key.
     */
    static final class Config {
        final TaskRunner mainRunner;
        final FingerprintListener fingerprints;
        final BiometricKeyManager biometricKeys;

        Config(TaskRunner mainRunner, FingerprintListener fingerprints, BiometricKeyManager biometricKeys) {
            this.mainRunner = mainRunner;
            this.fingerprints = fingerprints;
            this.biometricKeys = biometricKeys;
        }
    }
}
