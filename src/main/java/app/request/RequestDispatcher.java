package app.request;

/**
 * Routes an incoming request to the handler for it.
 */
public interface RequestDispatcher {

	/**
	 * Hands the request to its handler.
	 * @param parameters The request.
	 * @param callback Triggered with the result.
	 */
	public void dispatch(RequestParameters parameters, RequestCallback callback);
}
