package app.sdk;

/**
 * An object that has a length.
 */
public interface HasLength {
	
	/**
	 * Returns the length of the object.
	 * @return Object length.
	 */
	public int getLength();
}
