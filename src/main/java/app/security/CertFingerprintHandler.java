/*
 * Converts the certificate fingerprint extension between JSON text and Extensions objects.
 * parseFingerprint fills an Extensions from an incoming body and hands it to a CommandHandler.
 * buildFingerprintMessage wraps only the version into an envelope, for templates that pass the
 * version check. JSON errors in either direction surface as an unchecked RuntimeException.
 */
package app.security;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and builds the certificate fingerprint extension exchanged through JsonEnvelope.
 */
public final class CertFingerprintHandler extends ResponseBase {
    /**
     * Threshold passed to isAtLeast in buildFingerprintMessage; a template that fails that check
     * gets a VersionException and no message is built.
     */
    private static final Version VERSION = new Version("1.2");

    /**
     * A body that JsonEnvelope.isValid rejects is ignored without error and the builder is left
     * unchanged; setExtensions is reached only after the whole body has parsed.
     */
    static void parseFingerprint(CommandHandler builder, String body) {
        try {
            if (JsonEnvelope.isValid(body)) {
                Extensions extensions = new Extensions();
                JSONObject payload = new JSONObject(body);
                // The envelope names its own root: the value of the top-level "name" field is the
                // key of the object holding version and fingerprint. A missing name, root or
                // version makes org.json throw JSONException.
                JSONObject root = payload.getJSONObject(payload.getString("name"));
                extensions.version = root.getString("version");
                // fingerprint is optional; when it is absent, extensions.fingerprint is not
                // assigned by this method.
                JSONObject fingerprint = root.optJSONObject("fingerprint");
                if (fingerprint != null) {
                    Map map = new HashMap();
                    Iterator keys = fingerprint.keys();
                    while(keys.hasNext()) {
                        String key = (String) keys.next();
                        JSONArray values = fingerprint.getJSONArray(key);
                        // Each key's array becomes a set, so repeated strings collapse to one and
                        // array order is not kept; an empty array gives an empty set.
                        Set set = new HashSet();
                        for(int i = 0; i < values.length(); i++) {
                            set.add(values.getString(i));
                        }
                        map.put(key, set);
                    }
                    extensions.fingerprint = map;
                }
                builder.setExtensions(extensions);
            }
        } catch(JSONException e) {
            // Rewraps as unchecked, with the JSONException's toString text as the message and no
            // cause attached.
            throw new RuntimeException(e.toString());
        }
    }

    public static Vector buildFingerprintMessage(Version templateVersion, Extensions extensions) {
        if (!templateVersion.isAtLeast(VERSION)) {
            // VersionException (unchecked) reaches the caller as it is
            throw sneakyThrow(new VersionException());
        } else {
            try {
                JSONObject body = new JSONObject();
                body.put("version", extensions.version);
                // Only extensions.version goes into the body; the fingerprint map is not written
                // by this method.
                JSONObject json = JsonEnvelope.wrap("cert_fingerprint", templateVersion.toString(), "cert_fingerprint", body);
                Vector fields = new Vector();
                // Element order is fixed: element 0 is the autoboxed Integer 16384 and element 1
                // is the envelope serialized to a string.
                fields.addElement(16384);
                fields.addElement(json.toString());
                return fields;
            } catch(JSONException e) {
                throw new RuntimeException(e.toString());
            }
        }
    }

    /**
     * Always throws; the RuntimeException return type only lets callers write throw
     * sneakyThrow(...) so the compiler treats that branch as ending. T is inferred as
     * RuntimeException at the call site, so nothing needs declaring.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
