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
	 * Returns the connection settings: the endpoint and whether a secure connection is used.
	 */
	public ConnectionInfo getConnectionInfo();
	
	/**
	 * Returns the fingerprint configuration.
	 * @return Fingerprint configuration.
	 */
	public FingerprintConfig getFingerprintConfig();
}
