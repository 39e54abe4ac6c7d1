/*
 * Static-only handler that acts only once StatusReplies.accepted lets the message through. It then
 * reads scope and trust_token from the JSON body and hands them to the handler as one
 * KeyValuePair.
 */
package app.security;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's trust_token message, for the client's trust-token request: the scope and its token. One that reports an error refuses the request.
 */
final class TrustTokenHandler extends ResponseBase {
    private TrustTokenHandler() {
    }

    static void handle(CommandHandler handler, String message) {
        if (!StatusReplies.accepted(handler, message)) {
            return;
        }
        try {
            // If either key is missing, getString throws before setColor, so the handler gets
            // nothing and a RuntimeException carrying the exception's text is thrown.
            JSONObject body = parse(message);
            handler.setColor(new KeyValuePair(body.getString("scope"), body.getString("trust_token")));
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
