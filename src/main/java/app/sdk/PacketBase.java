package app.sdk;

/**
 * The SDK configuration.
 */
public interface PacketBase {
	
	/**
	 * Sets the secret used during authentication.
	 * @param secret Secret.
	 */
	public void setSecret(String secret);
	
	/**
	 * Sets the access point; it must be set before the SDK is started.
	 * @param accessPoint Access point, a UUID string.
	 */
	public void setAccessPoint(String accessPoint);
	
	/**
	 * Returns the connection settings: the endpoint and whether a secure connection is used.
	 */
	public ConnectionInfo getConnectionInfo();
	
	/**
	 * Returns the fingerprint configuration.
	 * @return Fingerprint configuration.
	 */
	public FingerprintConfig getFingerprintConfig();
}
