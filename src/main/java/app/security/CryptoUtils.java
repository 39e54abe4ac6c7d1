/*
 * Wraps the init, update, then sign or verify sequence of a SignatureEngine into single calls;
 * each call re-initialises the engine over the whole data array, so one engine can serve signing
 * and verifying in turn.
 */
package app.security;

/**
 * One-call RSA signing and verification through a SignatureEngine.
 */
public final class CryptoUtils {
    private CryptoUtils() {
    }

    public static byte[] sign(SignatureEngine engine, byte[] data, CertHolder privateKey) {
        engine.init(true, privateKey);
        engine.update(data, data.length);
        return engine.sign();
    }

    public static boolean verify(SignatureEngine engine, byte[] data, byte[] signature, CertHolder publicKey) {
        engine.init(false, publicKey);
        engine.update(data, data.length);
        return engine.verify(signature);
    }
}
