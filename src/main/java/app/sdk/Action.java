package app.sdk;

/**
 * A user-facing action with a label and a target location, which it can execute.
 */
public interface Action {
	/**
	 * Returns a short text label for this action.
	 * @return Text label.
	 */
	public String getLabel();
	
	/**
	 * Returns the target location of this action.
	 * @return Target location.
	 */
	public String getTarget();
	
	/**
	 * Executes this action.
	 */
	public void execute();
}
