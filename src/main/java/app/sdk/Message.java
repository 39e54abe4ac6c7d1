package app.sdk;

import java.util.List;

/**
 * A message received by the SDK.
 * @see Choice
 */
public interface Message {
	/**
	 * @return The title of the message.
	 */
	public String getTitle();
	
	/**
	 * @return The body text of the message.
	 */
	public String getText();
	
	/**
	 * @return The available Choices for the message.
	 */
	public List<Choice> getChoices();
	
	/**
	 * @return The actions for the message.
	 */
	public List<Action> getActions();
	
	/**
	 * @return The identifier of the message.
	 */
	public String getId();
	
	/**
	 * @return The timestamp of the message.
	 */
	public long getTimestamp();
	
	/**
	 * @return The tag of the message.
	 */
	String getTag();

	
	/**
	 * @return The authentication mode of this message.
	 */
	public AuthMode getMode();
	
	/**
	 * @return A list of {@link NameValue} pairs.
	 */
	public List<NameValue> getNameValues();
	
	/**
	 * @return The action of the message.
	 */
	public Action getAction();

}
