package app.sdk;

/**
 * Connection information.
 */
public interface ConnectionInfo {
	/**
	 * Returns the endpoint.
	 * @return Endpoint.
	 */
	public String getEndpoint();
	
	/**
	 * Determines whether the connection is secure.
	 * @return Use a secure connection.
	 */
	public boolean isSecure();
}
