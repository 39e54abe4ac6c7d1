package app.security;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HandshakeProtocol extends ResponseBase {

    private static final Version VERSION_1_0 = new Version("1.0");
    public static final Version VERSION_1_15 = new Version("1.15");
    /**
     * The latest version is the same as 1.15.
     */
    public static final Version VERSION_LATEST = new Version("1.15");

    static void parseRegistrationState(CommandHandler serviceRequestBuilder, String str) {
        try {
            ConfigEntry configEntry = new ConfigEntry();
            configEntry.config = JsonEnvelope.parseStatus(str);
            // On failure only the status is filled in, and it is still passed on.
            if (JsonEnvelope.isSuccess(str)) {
                JSONObject jSONObject = new JSONObject(str);
                // The payload sits under the key named by the "name" field.
                JSONObject jSONObject2 = jSONObject.getJSONObject(jSONObject.getString("name"));
                configEntry.name = jSONObject2.getString("registration_state");
                configEntry.enabled = jSONObject2.getBoolean("auth_waiting");
                if (jSONObject2.has("config_hashes")) {
                    JSONObject jSONObject3 = jSONObject2.getJSONObject("config_hashes");
                    if (jSONObject3.has("otp")) {
                        configEntry.path = jSONObject3.getString("otp");
                    }
                    if (jSONObject3.has("cert_pins")) {
                        configEntry.label = jSONObject3.getString("cert_pins");
                    }
                }
            }
            serviceRequestBuilder.setVersion(configEntry);
        } catch (JSONException e) {
            // JSON errors become unchecked, with only the message text kept.
            throw new RuntimeException(e.toString());
        }
    }

    public static Vector buildHandshakeMessage(Version digestMatcher, DeviceInfo deviceInfo) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("app_version", deviceInfo.appVersion);
            jSONObject.put("app_type", deviceInfo.appType);
            jSONObject.put("app_language", deviceInfo.appLanguage);
            jSONObject.put("device_make", deviceInfo.deviceMake);
            jSONObject.put("device_model", deviceInfo.deviceModel);
            jSONObject.put("os_type", deviceInfo.osType);
            jSONObject.put("os_version", deviceInfo.osVersion);
            jSONObject.put("os_privilege", deviceInfo.osPrivilege);
            JSONArray jSONArray = new JSONArray();
            if (deviceInfo.fingerprintSupported) {
                jSONArray.put("android_fingerprint");
            }
            String str = deviceInfo.appMultifactor;
            // The multifactor value is sent only when it is non-null and non-empty.
            if (!(str == null || str.isEmpty())) {
                jSONObject.put("app_multifactor", deviceInfo.appMultifactor);
                jSONArray.put("app_multifactor");
            }
            // "app_pin" is always added, so the array is never empty and "multifactor" is always
            // sent.
            jSONArray.put("app_pin");
            if (jSONArray.length() != 0) {
                jSONObject.put("multifactor", jSONArray);
            }
            jSONObject.put("supported_feature_version", deviceInfo.supportedFeatureVersion);
            jSONObject.put("secure_data_key", deviceInfo.secureDataKey);
            jSONObject.put("device_unix_time", deviceInfo.deviceUnixTime);
            JSONObject envelope = JsonEnvelope.wrap("handshake", digestMatcher.toString(), "handshake", jSONObject);
            Vector vector = new Vector();
            // The message vector is this tag followed by the envelope text.
            vector.addElement(16384);
            vector.addElement(envelope.toString());
            return vector;
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
