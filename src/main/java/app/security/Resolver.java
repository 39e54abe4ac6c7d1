/*
 * Each message built here is a two-element Vector: CLIENT_MESSAGE first, then the JSON text of the
 * envelope. Per-service builders use the protocol version recorded for the service, which defaults
 * to "0.0". The static builders for the manager's own connection always use VERSION_LATEST.
 * parseCacheEntry reads answers and accepts only vectors led by SERVER_MESSAGE whose envelope type
 * is "endpoint". JSON failures are rethrown as RuntimeException carrying only the error's text.
 */
package app.security;

import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pushconfig.DevicePushConfig;

/**
 * Builds the message vector a request step sends, for the protocol version the service's server
 * speaks (recorded under the service's key). A message the server's version cannot take throws
 * VersionException. Messages whose body no builder of the code writes (trust_token, t_data,
 * service_seed, auth_answer, the certificate and context replies, and the manager's endpoint
 * lookup and push state) are written here in the envelope every message travels in, with the
 * fields their names give.
 */
final class Resolver {
    /**
     * Leads every vector this client sends; parseCacheEntry expects SERVER_MESSAGE in the same
     * position for what the server sends.
     */
    static final int CLIENT_MESSAGE = 16384;
    static final int SERVER_MESSAGE = 16512;
    private final AdapterConfig context;

    Resolver(AdapterConfig context) {
        this.context = context;
    }

    private Version version() {
        // Versions are stored per service under its endpoint key, so a service that was never
        // recorded counts as version "0.0".
        String version = context.codec.get(context.endpoint.key);
        return new Version(version == null ? "0.0" : version);
    }

    /**
     * Static, so the manager-level builders can pass their own version instead of a service's.
     */
    static Vector message(String type, String version, JSONObject body) {
        try {
            Vector vector = new Vector();
            vector.addElement(CLIENT_MESSAGE);
            vector.addElement(JsonEnvelope.wrap(type, version, type, body).toString());
            return vector;
        } catch (JSONException e) {
            // JSON errors surface unchecked, keeping only their text.
            throw new RuntimeException(e.toString());
        }
    }

    private Vector message(String type, JSONObject body) {
        // The service's recorded version, read again for every message.
        return message(type, version().toString(), body);
    }

    Vector resolve(SignupPayload request) {
        return SignupMessage.buildSignupRequest(version(), request);
    }

    Vector resolve(ValueSet pins) {
        return CertPinsHandler.buildPinRequest(version(), pins);
    }

    Vector resolve(ForwardSyncDto forwardSync) {
        return ForwardSyncMessage.buildForwardSync(version(), forwardSync);
    }

    Vector loadExtensions(Extensions extensions) {
        return CertFingerprintHandler.buildFingerprintMessage(version(), extensions);
    }

    /**
     * The handshake: what the client says of itself.
     */
    Vector read() {
        return HandshakeProtocol.buildHandshakeMessage(version(), context.engine.device());
    }

    /**
     * The trust-token request for a scope.
     */
    Vector resolve(String scope) {
        try {
            return message("trust_token", new JSONObject().put("scope", scope));
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * The t_data the app sends.
     */
    Vector resolve(ServiceInfo request) {
        try {
            return message("t_data", new JSONObject().put("payload", request.serviceId));
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * The request for an auth by its id.
     */
    Vector resolve(Source source) {
        return AuthHandler.buildAuthMessage(version(), source);
    }

    /**
     * The request for the service's seed.
     */
    Vector seedRequest() {
        return message("service_seed", new JSONObject());
    }

    /**
     * The answer to an auth: the chosen button, text box answers, PIN and the signature of what is
     * answered. A status other than 0 (a PIN or key that could not be used) is sent instead of the
     * answer.
     */
    Vector encode(Packet packet, LookupKey status) {
        try {
            JSONObject body = new JSONObject();
            body.put("auth_id", packet.identifier);
            // Any nonzero status id sends only auth_id and status; the button, PIN and signature
            // are left out.
            if (status.id != 0) {
                body.put("status", status(status));
                return message("auth_answer", body);
            }
            body.put("token", packet.host);
            body.put("button", packet.type);
            // A null tags array goes out as an empty JSON array.
            body.put("text_boxes", new JSONArray(packet.tags == null ? new String[0] : packet.tags));
            if (packet.payload != null) {
                // PIN bytes are sent Base64-encoded; without them the "pin" key is absent.
                body.put("pin", Base64Codec.encode(packet.payload));
            }
            if (packet.options != null) {
                // The fingerprint and app PIN outcomes are nested objects, each present only when
                // the packet carries it.
                body.put("android_fingerprint", new JSONObject().put("confirmed", packet.options.enabled)
                        .put("secure", packet.options.secure).put("library", packet.options.label));
            }
            if (packet.status != null) {
                body.put("app_pin", new JSONObject().put("code", packet.status.code).put("value", packet.status.value)
                        .put("retryable", packet.status.retryable).put("confirmed", packet.status.success));
            }
            if (packet.header != null) {
                // The header is a single key/value pair sent as an object.
                body.put("header", new JSONObject().put(packet.header.key, packet.header.value));
            }
            // The signature covers the auth id and the button joined by "|". For example, id "42"
            // with button "1" signs the bytes of "42|1".
            if (packet.account != null) {
                body.put("certificate_subject", packet.token);
                byte[] signed = (packet.identifier + "|" + packet.type).getBytes();
                body.put("signature", Base64Codec.encode(packet.account.sign(signed)));
            }
            return message("auth_answer", body);
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * The reply to a certificate command of the server: reply.first is the reply's type, second the
     * command's id, third the reply's fields (JSON text); status is how the command went.
     */
    Vector resolve(StringTriple reply, LookupKey status) {
        try {
            // The reply's own fields are kept, and the id and status are added over any keys of
            // the same name.
            JSONObject body = reply.third == null ? new JSONObject() : new JSONObject(reply.third);
            // The id key comes from the reply type: "generate_certificate_status" loses "_status",
            // becomes "create_csr", and gives "create_csr_id".
            body.put(reply.first.replace("_status", "").replace("generate_certificate", "create_csr") + "_id", reply.second);
            body.put("status", status(status));
            return message(reply.first, body);
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * The answer to a context request: the results of its queries, signed with the client's
     * certificate.
     */
    Vector resolve(ResultEntry answer) {
        try {
            JSONObject body = new JSONObject();
            body.put("context_id", answer.contextId);
            // jwtHeaderJson must parse as a JSON object; otherwise the JSONException becomes a
            // RuntimeException.
            body.put("jwt_header", new JSONObject(answer.jwtHeaderJson));
            body.put("tsg_timestamp", answer.tsgTimestamp);
            body.put("timestamp", answer.timestampSeconds);
            body.put("results_handset", results(answer.handsetResults));
            body.put("results_sg", results(answer.sgResults));
            // Captured before the subject and signature are added, so the signature covers the
            // body without those two keys.
            String results = body.toString();
            if (answer.subjectName != null) {
                body.put("certificate_subject", answer.subjectName);
                body.put("signature", Base64Codec.encode(answer.signer.transform(results.getBytes())));
            }
            return message("context_answer", body);
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    private static JSONObject results(Map<String, ResultEntry.ResultBuilder> results) {
        try {
            JSONObject json = new JSONObject();
            // A null results map gives an empty object.
            if (results != null) {
                for (Map.Entry<String, ResultEntry.ResultBuilder> result : results.entrySet()) {
                    JSONObject item = new JSONObject();
                    item.put("attributes", new JSONObject(result.getValue().attributes));
                    // The status is sent as the event's string form.
                    item.put("status", String.valueOf(result.getValue().event));
                    json.put(result.getKey(), item);
                }
            }
            return json;
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    private static JSONObject status(LookupKey status) {
        try {
            // A null name is sent as an empty message.
            return new JSONObject().put("code", status.id).put("message", status.name == null ? "" : status.name);
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * The endpoint lookup for a service on the manager's connection, under the access point the
     * app set.
     */
    static Vector loadCacheEntry(StoredEntry entry) {
        try {
            JSONObject body = new JSONObject().put("service_id", entry.key);
            // access_point is added only when the app has set one.
            String accessPoint = ConnectionManager.getSharedConfig().accessPoint;
            if (accessPoint != null) {
                body.put("access_point", accessPoint);
            }
            // Uses VERSION_LATEST because the manager's connection is not tied to any one
            // service's version.
            return message("endpoint", HandshakeProtocol.VERSION_LATEST.toString(), body);
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * The endpoint in the answer to a lookup, or null when the message is no such answer. An
     * endpoint the server does not know comes without a host.
     */
    static StoredEntry parseCacheEntry(Vector message) {
        try {
            // The first element must be an Integer equal to SERVER_MESSAGE; a shorter vector or
            // any other leading tag gives null.
            if (message.size() < 2 || !Integer.valueOf(SERVER_MESSAGE).equals(message.elementAt(0))) {
                return null;
            }
            JSONObject envelope = new JSONObject((String) message.elementAt(1));
            // Other server messages come back as null, so a caller can offer every incoming
            // vector.
            if (!"endpoint".equals(envelope.optString("type"))) {
                return null;
            }
            // The body sits under the key named by the envelope's "name".
            JSONObject body = envelope.getJSONObject(envelope.getString("name"));
            StoredEntry entry = new StoredEntry();
            // service_id is required, and its absence throws; a missing port reads as 0 and a
            // missing label as null.
            entry.key = body.getString("service_id");
            entry.host = body.optString("host", "");
            entry.port = body.optInt("port");
            entry.label = body.optString("label", null);
            // The service's keys stay under its id, as for an endpoint read from the store.
            entry.legacyAccessPoint = entry.key;
            return entry;
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * The device's push state, sent on the manager's connection when it changes.
     */
    static Vector resolve() {
        try {
            // Read from the singleton's state store at call time, so the latest credentials go
            // out.
            DevicePushConfig config = ConnectionManager.getInstance().stateStore.getCurrentConfig();
            JSONObject body = new JSONObject();
            // A null token or sender id goes out as an empty string; a null type would go out as
            // the text "null".
            body.put("token", config.getToken() == null ? "" : config.getToken());
            body.put("sender_id", config.getSenderId() == null ? "" : config.getSenderId());
            body.put("push_type", String.valueOf(config.getPushConfigType()));
            return message("push_token", HandshakeProtocol.VERSION_LATEST.toString(), body);
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
