package app.sdk;

/**
 * A Choice represents an option that is presented to the user.
 */
public interface Choice {

	/**
	 * Sets the value of this Choice.
	 * @param value the value to set
	 */
	public void setValue(String value);
	
	/**
	 * @return Value of this Choice.
	 */
	public String getValue();
	
	/**
	 * @return Text label for this Choice.
	 */
	public String getText();
	
}
