// Stands in for the "AndroidKeyStore" JCA provider of an Android device, which Robolectric does not
// have. It holds keys in memory for the life of the process: a KeyStore of that name, an AES
// KeyGenerator and an RSA KeyPairGenerator that take android.security.keystore.KeyGenParameterSpec
// and keep what they generate under the spec's alias (an RSA pair with a self-signed certificate,
// as the device's keystore makes one). Tests register it with Security.addProvider.
package androidkeystore;

import android.security.keystore.KeyGenParameterSpec;

import static app.security.SignedCertificateBuilder.SHA256_WITH_RSA;
import static app.security.SignedCertificateBuilder.der;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.RSAKeyGenParameterSpec;
import java.text.SimpleDateFormat;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStoreProvider extends Provider {

    /**
     * The keys by alias, shared by every KeyStore instance of this provider, as on a device.
     */
    static final Map<String, Key> keys = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "In-memory stand-in for the Android keystore");
        put("KeyStore.AndroidKeyStore", InMemoryKeyStore.class.getName());
        put("KeyGenerator.AES", AesKeyGenerator.class.getName());
        put("KeyPairGenerator.RSA", RsaKeyPairGenerator.class.getName());
    }

    /**
     * The self-signed certificate chains of the RSA keys, by alias.
     */
    static final Map<String, Certificate[]> chains = new ConcurrentHashMap<>();

    /**
     * Secret keys by alias; there are no certificates. load and store have nothing to read or
     * write.
     */
    public static final class InMemoryKeyStore extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return keys.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return chains.get(alias);
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            Certificate[] chain = chains.get(alias);
            return chain == null ? null : chain[0];
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // Always null in this stub, while the device's keystore gives the date the entry was
            // made.
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // The password and chain are ignored, so a key set this way has no certificate chain
            // here, unlike the device's keystore, which keeps the chain given with a private key.
            keys.put(alias, key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("Encoded key entries are not supported");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            // Always throws in this stub, while the device's keystore accepts trusted certificate
            // entries.
            throw new KeyStoreException("Certificate entries are not supported");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            keys.remove(alias);
            chains.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(keys.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return keys.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            // Always null here, while the device's keystore looks up the alias whose certificate
            // matches.
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }

    /**
     * AES keys of the spec's size, kept under the spec's alias. Only a KeyGenParameterSpec can
     * initialise it, since the alias comes from the spec.
     */
    public static final class AesKeyGenerator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;
        private SecureRandom random;

        @Override
        protected void engineInit(SecureRandom random) {
            throw new InvalidParameterException("A KeyGenParameterSpec is required");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("A KeyGenParameterSpec is required");
            }
            KeyGenParameterSpec keySpec = (KeyGenParameterSpec) params;
            int size = keySpec.getKeySize();
            if (size != -1 && size != 128 && size != 192 && size != 256) {
                throw new InvalidAlgorithmParameterException("Unsupported AES key size: " + size);
            }
            this.spec = keySpec;
            this.random = random != null ? random : new SecureRandom();
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new InvalidParameterException("A KeyGenParameterSpec is required");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            if (spec == null) {
                throw new IllegalStateException("Not initialised");
            }
            // A spec without a size gets the Android keystore's default AES size, 128 bits.
            int size = spec.getKeySize() == -1 ? 128 : spec.getKeySize();
            byte[] bytes = new byte[size / 8];
            random.nextBytes(bytes);
            // A plain SecretKeySpec, so getEncoded gives the raw key bytes; keys from the device's
            // keystore keep their material inside and give null there.
            SecretKey key = new SecretKeySpec(bytes, "AES");
            keys.put(spec.getKeystoreAlias(), key);
            return key;
        }
    }

    /**
     * RSA pairs of the spec's size (2048 bits unless the spec's RSAKeyGenParameterSpec says), the
     * private key kept under the spec's alias with a self-signed certificate of the public one.
     */
    public static final class RsaKeyPairGenerator extends KeyPairGeneratorSpi {
        private KeyGenParameterSpec spec;
        private SecureRandom random;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            throw new InvalidParameterException("A KeyGenParameterSpec is required");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("A KeyGenParameterSpec is required");
            }
            this.spec = (KeyGenParameterSpec) params;
            this.random = random != null ? random : new SecureRandom();
        }

        @Override
        public KeyPair generateKeyPair() {
            if (spec == null) {
                throw new IllegalStateException("Not initialised");
            }
            try {
                int size = spec.getAlgorithmParameterSpec() instanceof RSAKeyGenParameterSpec
                        ? ((RSAKeyGenParameterSpec) spec.getAlgorithmParameterSpec()).getKeysize() : 2048;
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                generator.initialize(size, random);
                KeyPair pair = generator.generateKeyPair();
                keys.put(spec.getKeystoreAlias(), pair.getPrivate());
                chains.put(spec.getKeystoreAlias(), new Certificate[] {selfSigned(pair, spec.getKeystoreAlias())});
                return pair;
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * The subject and issuer are CN set to the alias, with serial 1, valid from a minute ago
         * for 365 days. The spec's certificate subject, serial and dates are ignored, whereas the
         * device's generator uses them.
         */
        private static Certificate selfSigned(KeyPair pair, String alias) throws GeneralSecurityException {
            byte[] name = der(0x30, der(0x31, der(0x30, new byte[] {0x06, 0x03, 0x55, 0x04, 0x03},
                    der(0x0c, alias.getBytes(StandardCharsets.UTF_8)))));
            SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            long now = System.currentTimeMillis();
            byte[] validity = der(0x30, der(0x17, format.format(new Date(now - 60_000L)).getBytes(StandardCharsets.US_ASCII)),
                    der(0x17, format.format(new Date(now + 365L * 86_400_000L)).getBytes(StandardCharsets.US_ASCII)));
            byte[] tbs = der(0x30, der(0xa0, der(0x02, new byte[] {2})), der(0x02, new byte[] {1}), SHA256_WITH_RSA, name,
                    validity, name, pair.getPublic().getEncoded());
            Signature signature = Signature.getInstance("SHA256withRSA", "SunRsaSign");
            signature.initSign(pair.getPrivate());
            signature.update(tbs);
            byte[] signed = signature.sign();
            byte[] bits = new byte[signed.length + 1];
            System.arraycopy(signed, 0, bits, 1, signed.length);
            return CertificateFactory.getInstance("X.509").generateCertificate(
                    new ByteArrayInputStream(der(0x30, tbs, SHA256_WITH_RSA, der(0x03, bits))));
        }
    }
}
