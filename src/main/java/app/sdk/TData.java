package app.sdk;

/**
 * Object that holds a data payload.
 *
 */
public class TData {
	/**
	 * Stays null until setPayload is called.
	 */
	private String payload;
	
	public TData() {
	}
	
	/**
	 * Returns the payload of the TData.
	 * @return Data payload.
	 */
	public String getPayload() {
		return payload;
	}

	/**
	 * Sets the payload for this TData object.
	 * @param payload Payload.
	 */
	public void setPayload(String payload)
	{
		this.payload = payload;
	}
	
	@Override
	public String toString() {
		// A payload that was never set prints as the text null.
		return "TData{"+
			"payload='" + payload + '\''+
		'}';
	}

}
