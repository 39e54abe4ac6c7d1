package app.sdk;

/**
 * Represents a width and a height.
 *
 */
public interface Dimensions {
	/**
	 * Returns the width.
	 * @return Width.
	 */
	public int getWidth();
	
	/**
	 * Returns the height.
	 * @return Height.
	 */
	public int getHeight();
}
