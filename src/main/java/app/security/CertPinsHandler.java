package app.security;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CertPinsHandler extends ResponseBase{
    private static final Version requiredVersion = new Version("1.4");

    /**
     * Entries under add become id/certificate pairs, and ids under remove become names. Payloads
     * that fail JsonEnvelope.isValid are ignored. JSON errors are rethrown as RuntimeException.
     */
    static void applyUpdate(CommandHandler certStore, String payload) {
        try {
            if (JsonEnvelope.isValid(payload)) {
                ServiceDirectory serviceDirectory = new ServiceDirectory();
                JSONObject root = new JSONObject(payload);
                // The content object sits under the key given by the top-level name field.
                JSONObject content = root.getJSONObject(root.getString("name"));
                JSONArray addList = content.optJSONArray("add");
                if (addList != null) {
                    List<KeyValuePair> entries = new ArrayList<>();
                    for (int i = 0; i < addList.length(); i++) {
                        // Each item must be a JSON object, and a missing id or certificate makes
                        // getString throw.
                        JSONObject item = (JSONObject) addList.get(i);
                        entries.add(new KeyValuePair(item.getString("id"), item.getString("certificate")));
                    }
                    serviceDirectory.entries = entries;
                }
                JSONArray removeList = content.optJSONArray("remove");
                if (removeList != null) {
                    List<String> ids = new ArrayList<>();
                    for (int i2 = 0; i2 < removeList.length(); i2++) {
                        ids.add(((JSONObject) removeList.get(i2)).getString("id"));
                    }
                    serviceDirectory.names = ids;
                }
                // A list absent from the payload is left unset on serviceDirectory rather than set
                // to empty.
                certStore.setCredentials(serviceDirectory);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * Versions below 1.4 are rejected with CodecException. Otherwise returns a two-element Vector
     * holding 16384 followed by the request JSON text.
     */
    public static Vector buildPinRequest(Version version, ValueSet pins) {
        try {
            if (!version.isAtLeast(requiredVersion)) {
                throw new CodecException();
            }
            try {
                JSONObject jsonObject = new JSONObject();
                JSONArray certList = new JSONArray();
                for (String id : pins.values) {
                    JSONObject entry = new JSONObject();
                    // One object per pin, each holding only its id.
                    entry.put("id", id);
                    certList.put(entry);
                }
                jsonObject.put("cert_list", certList);
                JSONObject apiRequest = JsonEnvelope.wrap("cert_pins", version.toString(), "cert_pins", jsonObject);
                Vector vector = new Vector();
                vector.addElement(Integer.valueOf(16384));
                vector.addElement(apiRequest.toString());
                return vector;
            } catch (JSONException e) {
                throw new RuntimeException(e.toString());
            }
        } catch (Throwable undeclared) {
            // Rethrows checked exceptions such as CodecException unchanged, even though this
            // method does not declare them.
            throw sneakyThrow(undeclared);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
