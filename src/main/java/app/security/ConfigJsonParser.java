/*
 * Parses a JSON document whose "name" field gives the key of a nested object. It builds a
 * ClientDescriptor from that object's "check_certificate_id", "hash" and "aliases" fields and
 * passes it to the handler through setPriority. For example, {"name":"x","x":{...}} reads the
 * object under "x". Any JSONException, including one for a missing key, is rethrown as a
 * RuntimeException carrying only its text.
 */
package app.security;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigJsonParser extends ResponseBase {
    static void parse(CommandHandler serviceRequestBuilder, String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            JSONObject jsonObject = jSONObject.getJSONObject(jSONObject.getString("name"));
            if (jsonObject != null) {
                ClientDescriptor clientDescriptor = new ClientDescriptor();
                clientDescriptor.name = jsonObject.getString("check_certificate_id");
                clientDescriptor.description = jsonObject.getString("hash");
                JSONArray jsonArray = jsonObject.getJSONArray("aliases");
                // Aliases are copied in array order. An empty "aliases" array gives a zero-length
                // allowedIds.
                clientDescriptor.allowedIds = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    clientDescriptor.allowedIds[i] = jsonArray.getString(i);
                }
                serviceRequestBuilder.setPriority(clientDescriptor);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
