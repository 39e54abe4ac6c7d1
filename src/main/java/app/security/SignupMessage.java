/*
 * Parses signup responses and builds signup requests as JSON. buildSignupRequest puts the code
 * into a data object, and a credential too when the version allows it. It wraps that object with
 * JsonEnvelope and returns a two-element Vector holding a number and the JSON text. verifyResponse
 * resets the handler when the response holds an object under the key named by its "name" field.
 */
package app.security;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignupMessage extends ResponseBase {

    static void verifyResponse(CommandHandler signupResult, String response) {
        try {
            JSONObject result = new JSONObject(response);
            String task = result.getString("name");
            // A missing "name", or a missing or non-object value under that key, throws
            // JSONException. It is rethrown as a RuntimeException that carries only its message.
            JSONObject data = result.getJSONObject(task);
            if (data != null) {
                signupResult.reset();
            }
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public static Vector buildSignupRequest(Version version, SignupPayload request) {
        try {
            JSONObject data = new JSONObject();
            data.put("signup_code", request.code);

            if (!StringUtils.isEmpty(request.credential)) {
                // A non-empty credential needs a version of at least 1.5. Older versions get a
                // VersionException, thrown without being declared.
                if (version.isAtLeast(VERSION) == false) {
                    throw sneakyThrow(new VersionException());
                }
                data.put("credential", request.credential);
            }

            JSONObject json = JsonEnvelope.wrap("signup", version.toString(), "signup", data);

            Vector operation = new Vector();
            operation.addElement(16384);
            operation.addElement(json.toString());

            return operation;
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final Version VERSION = new Version("1.5");
}
