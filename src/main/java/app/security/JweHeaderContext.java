/*
 * Pairs a KeyManager with a SecretKeyEncryptor. isAesGcmKeyWrap is a case-sensitive match on
 * "A256GCMKW" and returns false for null.
 */
package app.security;

public final class JweHeaderContext {

    final KeyManager header;
    final SecretKeyEncryptor key;

    public JweHeaderContext(KeyManager header, SecretKeyEncryptor key) {
        this.header = header;
        this.key = key;
    }

    static boolean isAesGcmKeyWrap(String algo) {
        return "A256GCMKW".equals(algo);
    }

}
