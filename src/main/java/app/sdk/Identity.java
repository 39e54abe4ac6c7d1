package app.sdk;

/**
 * An object that represents an identifiable entity.
 *
 */
public interface Identity {
	/**
	 * Returns the identifier for this Identity.
	 * @return Identifier for this Identity.
	 */
	public String getId();
	
	/**
	 * Returns the name for this Identity.
	 * @return Name for this Identity.
	 */
	public String getName();
}
