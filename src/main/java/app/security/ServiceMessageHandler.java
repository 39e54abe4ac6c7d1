/*
 * Turns a JSON payload into an AuthEvent holding service and auth ids plus an optional encrypted
 * payload, and writes it as a frame on the given channel. Nothing is written when parsing yields
 * null.
 */
package app.security;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceMessageHandler extends ResponseBase {

	public ServiceMessageHandler() {
	}

	static void deliverParsedMessage(final FrameChannel channel, final String payload) {
		try {
			final JSONObject data = parse(payload);
			if (data != null) {
				AuthEvent message = new AuthEvent();
				// service_id and auth_id are required: a missing key throws JSONException, which
				// is rethrown as RuntimeException. A missing encrypted_payload gives an empty
				// string.
				message.serviceId = data.getString("service_id");
				message.authId = data.getString("auth_id");
				message.encryptedPayload = data.optString("encrypted_payload");

				channel.writeFrame(message);
			}

		} catch (JSONException e) {
			throw new RuntimeException(e.toString());
		}
	}
}
