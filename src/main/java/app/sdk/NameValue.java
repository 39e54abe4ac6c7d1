package app.sdk;

/**
 * A single name and value pair, as listed by a message.
 */
public interface NameValue {
	/**
	 * Returns the name of this pair.
	 * @return Name.
	 */
	public String getName();
	
	/**
	 * Returns the value of this pair.
	 * @return Value.
	 */
	public String getValue();
}
