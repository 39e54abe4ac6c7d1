package app.sdk;

/**
 * An Exception class for the SDK.
 *
 */
public class SdkException extends Exception {

	/**
	 * Creates a new Exception with the given message.
	 * @param msg Error message.
	 */
	public SdkException(String msg) {
		// Checked exception, so callers must catch it or declare it.
		super(msg);
	}
}
