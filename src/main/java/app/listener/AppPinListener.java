package app.listener;

import app.callback.PinEntryListener;
import app.sdk.Dimensions;
import app.sdk.HasLength;

/**
 * Asked by the SDK for the app PIN. The answer, or a cancel, goes to the given callback.
 */
public interface AppPinListener {

	/**
	 * Requests a new PIN whose length lies within the given bounds.
	 * @param constraints Width is the minimum and height the maximum PIN length.
	 * @param callback Receives the entered PIN or the cancel.
	 */
	public void notifyConstraints(Dimensions constraints, PinEntryListener callback);

	/**
	 * Requests the existing PIN.
	 * @param properties The length of the PIN.
	 * @param callback Receives the entered PIN or the cancel.
	 */
	public void notifyProperties(HasLength properties, PinEntryListener callback);
}
