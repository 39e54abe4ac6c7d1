package app.sdk;

/**
 * Represents a callback that receives a string result.
 */
public interface Callback {
	/**
	 * Called with the result.
	 * 
	 * @param result Result string.
	 */
	public void onResult(String result);
}
