package app.callback;

/**
 * Receives the PIN the user entered, or the cancel.
 */
public interface PinEntryListener {

	/**
	 * Called when the user cancelled the PIN entry.
	 */
	public void onCancel();

	/**
	 * Called with the PIN the user entered.
	 * @param pin The entered PIN.
	 */
	public void onPinEntered(String pin);
}
