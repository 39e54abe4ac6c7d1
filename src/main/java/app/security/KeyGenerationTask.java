/*
 * Generates a 2048-bit RSA key pair and publishes it on a KeyManager. It also stores the pair in
 * the manager's key store under the asymmetric alias: the public key in encoded form and the
 * private key wrapped in a ByteArrayKey. keyReady is counted down on success and in each catch
 * branch, so threads in KeyManager.awaitKeyPair are released whichever of these paths is taken.
 */
package app.security;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.NoSuchAlgorithmException;
import java.security.spec.RSAKeyGenParameterSpec;

public final class KeyGenerationTask implements Runnable {
    final KeyManager keyManager;
    final RsaOaepCipher cipher;

    public KeyGenerationTask(KeyManager keyManager, RsaOaepCipher cipher) {
        this.keyManager = keyManager;
        this.cipher = cipher;
    }

    @Override
    public final void run() {
        try {
            final RSAKeyGenParameterSpec spec = new RSAKeyGenParameterSpec(
                    2048, RsaOaepCipher.PUBLIC_EXPONENT);
            final KeyPairGeneratorSpi spi = KeyPairGenerator
                    .getInstance("RSA");
            // The random source comes from the cipher, so key generation uses that cipher's
            // randomness.
            spi.initialize(spec, cipher.random);

            // Written before the store call, so a later storage failure still leaves this pair on
            // the manager, though unsaved.
            keyManager.keyPair = spi.generateKeyPair();

            KeyPair kp = keyManager.keyPair;

            final KeyCertificateWithPrivateKey secureKeys = new KeyCertificateWithPrivateKey(
                    kp.getPublic().getEncoded(),
                    new ByteArrayKey(kp.getPrivate().getEncoded()));
            // putEntry throws these without declaring them; the checks keep the catch valid.
            if (false) {
                throw (ProbeException) null;
            }
            if (false) {
                throw (IOException) null;
            }
            keyManager.keyStore.putEntry(KeyManager.asymmetricAlias,
                    secureKeys);

            // Counting down only after keyPair is set and stored lets waiters see the finished
            // pair, since the latch orders the field write before await returns.
            keyManager.keyReady.countDown();

        } catch (InvalidAlgorithmParameterException e) {
            keyManager.keyReady.countDown();
            throw new RuntimeException("Cannot generate rsa key");
        } catch (NoSuchAlgorithmException e) {
            keyManager.keyReady.countDown();
            throw new RuntimeException("Cannot generate rsa key");
        } catch (ProbeException e) {
            // ProbeException and IOException come from putEntry, which runs after keyPair was
            // assigned. Waiters are therefore released with a usable pair that is not in the
            // store.
            keyManager.keyReady.countDown();
            throw new RuntimeException("Cannot generate rsa key");
        } catch (IOException e) {
            keyManager.keyReady.countDown();
            throw new RuntimeException("Cannot generate rsa key");
        }

    }
}
