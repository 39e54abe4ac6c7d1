package app.sdk;

/**
 * Information about the SDK.
 */
public interface SdkInfo {

	/**
	 * @return The version of the SDK.
	 */
	public String getVersion();
}
