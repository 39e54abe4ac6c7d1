package app.listener;

import app.callback.AppMultifactorCallback;
import app.sdk.AppMultifactor;

/**
 * Receives the app multifactor requests of the services.
 */
public interface AppMultifactorListener {

	/**
	 * Called when a service asks for the app's multifactor step.
	 * @param appMultifactor The request.
	 * @param callback Answers the request.
	 */
	public void onAppMultifactor(AppMultifactor appMultifactor, AppMultifactorCallback callback);
}
