package app.request;

import java.util.Map;

/**
 * An incoming request, such as a push message.
 */
public interface RequestParameters {

	/**
	 * @return The data of the request, by key.
	 */
	public Map<String, String> getData();
}
