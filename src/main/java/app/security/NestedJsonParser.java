/*
 * Flattens a two-level JSON object into a map from each outer key to a map of its inner keys and
 * string values.
 */
package app.security;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class NestedJsonParser extends ResponseBase {

    static Map<String, Map<String, String>> parseStringMaps(JSONObject jSONObject) throws JSONException {
        Map<String, Map<String, String>> hashMap = new HashMap<>();
        // A null input yields an empty map instead of an exception.
        if (jSONObject == null) {
            return hashMap;
        }
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Every top-level value must itself be an object, or getJSONObject throws the declared
            // JSONException.
            JSONObject jSONObject2 = jSONObject.getJSONObject(key);
            Iterator<String> keys2 = jSONObject2.keys();
            Map<String, String> hashMap2 = new HashMap<>();
            while (keys2.hasNext()) {
                String next = keys2.next();
                hashMap2.put(next, jSONObject2.getString(next));
            }
            // Example: {"a":{"b":"c"}} becomes {a={b=c}}.
            hashMap.put(key, hashMap2);
        }
        return hashMap;
    }
}
