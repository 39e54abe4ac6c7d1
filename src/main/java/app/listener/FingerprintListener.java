package app.listener;

import app.callback.CryptoObjectWrapper;

import java.security.Signature;

/**
 * Receives the outcome of a fingerprint verification.
 */
public interface FingerprintListener {

	/**
	 * The reason a fingerprint verification failed.
	 */
	public static enum FingerprintErrorCode {
	}

	/**
	 * Called when the fingerprint verification failed.
	 * @param errorCode Why it failed.
	 * @param signature The signature the verification was for.
	 * @param cryptoObject The crypto object of the verification.
	 */
	public void notifyError(FingerprintErrorCode errorCode, Signature signature, CryptoObjectWrapper cryptoObject);

	/**
	 * Called when the fingerprint has been verified.
	 * @param text The key alias that was verified.
	 * @param signature The signature the verification was for.
	 * @param cryptoObject The crypto object of the verification.
	 */
	public void notifyVerified(String text, Signature signature, CryptoObjectWrapper cryptoObject);
}
