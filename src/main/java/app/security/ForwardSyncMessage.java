/*
 * Builds a forward-sync message. It wraps the DTO's protobuf field in a JSON envelope tagged
 * forward_sync with the given version, and returns a two-element vector: the integer 16384 first,
 * then the serialized JSON text.
 */
package app.security;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public final class ForwardSyncMessage extends ResponseBase {

	public ForwardSyncMessage() {}

	public static Vector buildForwardSync(Version version, ForwardSyncDto forwardSync) {
		try {
			JSONObject message = new JSONObject();
			message.put("protobuf", forwardSync.protobuf);

			JSONObject result =
					JsonEnvelope.wrap("forward_sync", version.toString(), "forward_sync", message);

			Vector<Object> vec = new Vector<>();
			vec.addElement(16384);
			vec.addElement(result.toString());
			return vec;

		} catch (JSONException ex) {
			// JSON failures surface as ProxyRuntimeException carrying only the message text.
			throw new ProxyRuntimeException(ex.toString());
		}
	}
}
