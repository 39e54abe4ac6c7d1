/*
 * Turns JSON auth envelopes into PushRecord objects and builds outgoing auth packets.
 * parseAuthRequest finds the inner object through the envelope's own "name" field and reads the
 * common fields from its "data" object. Only for auth_type "auth" does it pass that object to
 * parseAuthAttributes, which builds AuthDetails with buttons, optional text boxes, value pairs and
 * multifactor settings. dispatchMessage uses ApiClient.isAuthRequest to choose between
 * parseAuthRequest and ResponseBase.parseMessage. Every JSONException is rethrown as a
 * RuntimeException that carries only the exception's text.
 */
package app.security;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses incoming auth requests and builds auth messages.
 */
public final class AuthHandler extends ResponseBase {

    private static final Version VERSION = new Version("1.0");

    /**
     * Parses an auth request envelope.
     *
     * @param data  the JSON envelope.
     * @return the parsed request.
     */
    public static PushRecord parseAuthRequest(String data) {
        try {
            final JSONObject envelope  = new JSONObject(data);
            // The envelope names its own payload key: for {"name":"auth","auth":{...}} the inner
            // object is the value under "auth", and a missing "name" or key throws.
            final JSONObject top       = envelope.getJSONObject(envelope.getString("name"));
            // The get* reads below are required fields and throw when absent; auth_category is
            // read with optString, so a missing category does not fail the parse.
            final JSONObject data_json = top.getJSONObject("data");
            final PushRecord record = new PushRecord();
            record.authType = data_json.getString("auth_type");
            record.authId = data_json.getString("auth_id");
            record.authCategory = data_json.optString("auth_category");
            record.subjectId = data_json.getString("subject_id");
            record.timestamp = data_json.getLong("timestamp");
            // For any other auth_type, attributes is never assigned here.
            if (record.authType.equals("auth")) {
                record.attributes = parseAuthAttributes(data_json);
            }
            // json keeps the inner object re-serialised, not the whole envelope.
            record.json = top.toString();
            return record;
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * Parses the auth attributes of a request.
     *
     * @param json the JSON object holding the auth attributes.
     * @return the parsed attributes.
     */
    private static AuthDetails parseAuthAttributes(JSONObject json) {
        try {
            // auth_attributes and its buttons array are required, and each button must carry a
            // flags array; text_boxes, value_pairs and multifactor are optional and stay
            // unassigned when absent.
            final JSONObject attr = json.getJSONObject("auth_attributes");
            final AuthDetails doc = new AuthDetails();
            doc.text = attr.optString("text");
            doc.title = attr.optString("title");
            doc.certificateAlias = attr.optString("certificate_alias");
            final JSONArray button_json = attr.getJSONArray("buttons");
            final AuthOption[] buttons = new AuthOption[button_json.length()];
            for (int i = 0; i < buttons.length; i++) {
                final JSONObject bn = button_json.getJSONObject(i);
                (buttons[i] = new AuthOption()).label = bn.optString("label");
                buttons[i].kind = bn.optString("role");
                final JSONArray fl = bn.getJSONArray("flags");
                final String[] names = new String[fl.length()];
                for (int j = 0; j < names.length; j++) {
                    names[j] = fl.getString(j);
                }
                buttons[i].requirements = names;
            }
            doc.buttons = buttons;

            final JSONArray text_json = attr.optJSONArray("text_boxes");
            if (text_json != null) {
                final AuthField[] boxes = new AuthField[text_json.length()];
                for (int i = 0; i < boxes.length; i++) {
                    final JSONObject tb = text_json.getJSONObject(i);
                    (boxes[i] = new AuthField()).label = tb.optString("label");
                    boxes[i].value = tb.optString("text");
                    // max_size is stored in flags, min_size in kind and constraints in size; a
                    // missing max_size becomes Integer.MAX_VALUE, while missing min_size and
                    // constraints become 0.
                    boxes[i].flags = tb.optInt("max_size", Integer.MAX_VALUE);
                    boxes[i].kind = tb.optInt("min_size");
                    boxes[i].size = tb.optInt("constraints");
                }
                doc.textBoxes = boxes;
            }

            final JSONArray pairs = attr.optJSONArray("value_pairs");
            if (pairs != null) {
                final TokenPair[] valuePairs = new TokenPair[pairs.length()];
                for (int i = 0; i < valuePairs.length; i++) {
                    final JSONObject pair = pairs.getJSONObject(i);
                    (valuePairs[i] = new TokenPair()).first = pair.optString("name");
                    valuePairs[i].second = pair.optString("value");
                }
                doc.valuePairs = valuePairs;
            }

            // Each of the three multifactor sub-objects fills its own slot in SettingsHolder only
            // when present; missing booleans read as false and missing ints as 0.
            final JSONObject mfa_json = attr.optJSONObject("multifactor");
            if (mfa_json != null) {
                final SettingsHolder settings = new SettingsHolder();
                final JSONObject native_mfa = mfa_json.optJSONObject("android_fingerprint");
                if (native_mfa != null) {
                    final SettingsHolder.Flags flags = new SettingsHolder.Flags();
                    flags.trySuppressPopup = native_mfa.optBoolean("try_suppress_transakt_popup");
                    settings.fingerprint = flags;
                }
                final JSONObject fcm_mfa = mfa_json.optJSONObject("app_multifactor");
                if (fcm_mfa != null) {
                    final SettingsHolder.Label label = new SettingsHolder.Label();
                    label.challenge = fcm_mfa.optString("challenge");
                    settings.appMultifactor = label;
                }
                final JSONObject pin_mfa = mfa_json.optJSONObject("app_pin");
                if (pin_mfa != null) {
                    final SettingsHolder.Config config = new SettingsHolder.Config();
                    config.trySuppressPopup = pin_mfa.optBoolean("try_suppress_transakt_popup");
                    config.allowPinEnrolment = pin_mfa.optBoolean("allow_app_pin_enrolment");
                    config.pinLocked = pin_mfa.optBoolean("pin_sdk_locked");
                    config.maxLength = pin_mfa.optInt("max_length");
                    config.minLength = pin_mfa.optInt("min_length");
                    settings.appPin = config;
                }
                doc.multifactor = settings;
            }
            return doc;
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * Puts the source's auth_id into a body, wraps it through JsonEnvelope.wrap with "auth" as
     * both name arguments and the version text, and returns a two-element packet: the Integer
     * 0x4000 first, then the JSON string.
     */
    public static Vector buildAuthMessage(Version version, Source source) {
        try {
            final JSONObject body = new JSONObject();
            body.put("auth_id", source.authId);
            final JSONObject msg = JsonEnvelope.wrap("auth", version.toString(), "auth", body);
            final Vector packet = new Vector<>();
            packet.addElement(0x4000);
            packet.addElement(msg.toString());
            return packet;
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * Passes an auth request or any other message on to the builder.
     *
     * @param builder the receiving builder.
     * @param message the incoming message (JSON wrapper).
     */
    static void dispatchMessage(CommandHandler builder, String message) {
        try {
            // Auth requests become the builder's schedule; every other message is parsed
            // generically and handed over as its quota.
            if (ApiClient.isAuthRequest(message)) {
                builder.setSchedule(parseAuthRequest(message));
            } else {
                builder.setQuota(ResponseBase.parseMessage(message));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
