/*
 * Each call builds a new CryptoProvider for the subject from the stored key store provider and
 * cipher codec, and returns its lookup for the container id.
 */
package app.security;

final class SessionFactory implements Actions.Factory {

    private final KeyStoreProvider sessionSource;
    private final CipherCodec sessionConfig;

    SessionFactory(KeyStoreProvider sessionSource, CipherCodec sessionConfig) {
        this.sessionSource = sessionSource;
        this.sessionConfig = sessionConfig;
    }

    @Override
    public final LookupKey createSession(String containerId, String subjectId) {
        return new CryptoProvider(subjectId, sessionSource, sessionConfig).lookup(containerId);
    }
}
