package app.callback;

/**
 * The crypto object that goes with a fingerprint verification, handed to the fingerprint listener
 * with its result.
 */
public interface CryptoObjectWrapper {
}
