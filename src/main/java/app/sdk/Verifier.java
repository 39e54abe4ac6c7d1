package app.sdk;

/**
 * Receives the result of a verification attempt.
 */
public interface Verifier {
	
	/**
	 * Called with the result of a verification attempt.
	 * @param result The result code.
	 * @param pin The PIN or password from the verification attempt.
	 */
	public void onResult(int result, String pin);
	
	/**
	 * Reports whether this verifier can currently accept a result.
	 */
	public boolean isReady();
	
}
