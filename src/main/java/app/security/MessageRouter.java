/*
 * Routes one incoming message to the handler for its type. The message is a Vector holding an
 * Integer code and a JSON string. Only code 16512 is accepted, and the type comes from
 * ApiClient.extractType. Each known type either goes to a dedicated static handler or is parsed
 * here into a DTO that is passed to a CommandHandler setter. The result is false for a wrong code,
 * a null type or an unknown type and true otherwise, while JSON errors in the inline branches are
 * rethrown unchecked.
 */
package app.security;

import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageRouter {
    /**
     * Both casts are unchecked: element 0 must be an Integer and element 1 a String, or
     * ClassCastException is thrown, and an empty vector makes elementAt throw
     * ArrayIndexOutOfBoundsException.
     */
    public static boolean route(CommandHandler commandHandler, Vector vector) {
        // For any other code the method returns false before element 1 is ever read or cast.
        if (((Integer) vector.elementAt(0)).intValue() != 16512) {
            return false;
        }
        String str = (String) vector.elementAt(1);
        String type = ApiClient.extractType(str);
        if (type == null) {
            return false;
        }
        if (type.equals("handshake")) {
            HandshakeProtocol.parseRegistrationState(commandHandler, str);
        } else if (type.equals("auth")) {
            AuthHandler.dispatchMessage(commandHandler, str);
        } else if (type.equals("auth_answer")) {
            AuthAnswerCodec.handleAuthResponse(commandHandler, str);
        } else if (type.equals("trust_token")) {
            TrustTokenHandler.handle(commandHandler, str);
        } else if (type.equals("notify")) {
            try {
                JSONObject message = new JSONObject(str);
                // Inline branches share one layout: the top-level "name" string is the key of the
                // nested object holding the payload, so {"name":"x","x":{"text":"hi"}} gives the
                // body {"text":"hi"}.
                JSONObject body = message.getJSONObject(message.getString("name"));
                // A missing or non-object body makes getJSONObject throw JSONException, which ends
                // in the catch below.
                if (body != null) {
                    NotifyBody notifyBody = new NotifyBody();
                    String fallback = "";
                    // notification_type is optional and defaults to the empty string, while text
                    // is required, so a missing text throws before setLabel is reached.
                    notifyBody.type = body.has("notification_type") ? body.getString("notification_type") : fallback;
                    notifyBody.text = body.getString("text");
                    commandHandler.setLabel(notifyBody);
                }
            } catch (JSONException e) {
                // Only the exception's string form is kept here, so the JSONException is not
                // attached as the cause, unlike in the context branch.
                throw new RuntimeException(e.toString());
            }
        } else if (type.equals("t_data")) {
            try {
                JSONObject message = new JSONObject(str);
                JSONObject body = message.getJSONObject(message.getString("name"));
                if (body != null) {
                    ServiceInfo serviceInfo = new ServiceInfo();
                    String fallback = "";
                    // payload is optional, and when it is absent serviceId becomes the empty
                    // string rather than null.
                    serviceInfo.serviceId = body.has("payload") ? body.getString("payload") : fallback;
                    commandHandler.setServiceInfo(serviceInfo);
                }
            } catch (JSONException e) {
                throw new RuntimeException(e.toString());
            }
        } else if (type.equals("t_data_event")) {
            TDataEventHandler.handle(commandHandler, str);
        } else if (type.equals("otp")) {
            OtpHandler.handle(commandHandler, str);
        } else if (type.equals("signup")) {
            SignupMessage.verifyResponse(commandHandler, str);
        } else if (type.equals("create_csr")) {
            try {
                JSONObject message = new JSONObject(str);
                JSONObject body = message.getJSONObject(message.getString("name"));
                if (body != null) {
                    CsrRequest csrRequest = new CsrRequest();
                    // Every CSR field is required: a missing key, a missing attributes object or a
                    // non-numeric key_size throws before setRegion runs, so the handler never
                    // receives a partly filled request.
                    csrRequest.name = body.getString("create_csr_id");
                    csrRequest.value = body.getString("alias");
                    csrRequest.path = body.getString("subject");
                    JSONObject attributes = body.getJSONObject("attributes");
                    csrRequest.options = new CsrRequest.Item();
                    csrRequest.options.key = attributes.getString("signature_algorithm");
                    csrRequest.options.text = attributes.getString("algorithm");
                    csrRequest.options.count = attributes.getInt("key_size");
                    commandHandler.setRegion(csrRequest);
                }
            } catch (JSONException e) {
                throw new RuntimeException(e.toString());
            }
        } else if (type.equals("generate_certificate")) {
            CertificateGenerator.parseCsrResponse(commandHandler, str);
        } else if (type.equals("store_certificate")) {
            try {
                JSONObject message = new JSONObject(str);
                JSONObject body = message.getJSONObject(message.getString("name"));
                if (body != null) {
                    StringTriple stringTriple = new StringTriple();
                    // All three fields are required strings, holding in turn the store request id,
                    // the alias and the certificate text as received.
                    stringTriple.first = body.getString("store_certificate_id");
                    stringTriple.second = body.getString("alias");
                    stringTriple.third = body.getString("certificate");
                    commandHandler.setHeader(stringTriple);
                }
            } catch (JSONException e) {
                throw new RuntimeException(e.toString());
            }
        } else if (type.equals("store_certificate_status")) {
            StoreCertificateCommands.parseStoreCertificate(commandHandler, str);
        } else if (type.equals("check_certificate")) {
            ConfigJsonParser.parse(commandHandler, str);
        } else if (type.equals("check_certificate_status")) {
            CheckCertificateStatusHandler.handle(commandHandler, str);
        } else if (type.equals("cert_fingerprint")) {
            CertFingerprintHandler.parseFingerprint(commandHandler, str);
        } else if (type.equals("cert_pins")) {
            CertPinsHandler.applyUpdate(commandHandler, str);
        } else if (type.equals("context")) {
            try {
                JSONObject message = new JSONObject(str);
                JSONObject body = message.getJSONObject(message.getString("name"));
                // jwt_header must be an object and is kept as re-serialised JSON text. context_id,
                // tsg_timestamp and ttl_seconds are required, and the two numbers are read as
                // long.
                String jwtHeader = body.getJSONObject("jwt_header").toString();
                String contextId = body.getString("context_id");
                long timestamp = body.getLong("tsg_timestamp");
                long ttlSeconds = body.getLong("ttl_seconds");
                Map<String, Map<String, String>> queries;
                Map<String, Map<String, String>> sgQueries;
                // Two layouts are accepted. A single queries object leaves sgQueries null.
                // Otherwise queries_handset and queries_sg are read with optJSONObject, which
                // yields null for either one that is absent.
                if (body.has("queries")) {
                    queries = NestedJsonParser.parseStringMaps(body.getJSONObject("queries"));
                    sgQueries = null;
                } else {
                    queries = NestedJsonParser.parseStringMaps(body.optJSONObject("queries_handset"));
                    sgQueries = NestedJsonParser.parseStringMaps(body.optJSONObject("queries_sg"));
                }
                ContextDto contextDto = new ContextDto(jwtHeader, contextId, timestamp, ttlSeconds, queries, sgQueries);
                commandHandler.setMetadata(contextDto);
            } catch (JSONException e) {
                // This branch keeps the JSONException as the cause of the RuntimeException.
                throw new RuntimeException(e.getMessage(), e);
            }
        } else if (type.equals("context_answer")) {
            ContextAnswerBuilder.handleContextAnswer(commandHandler, str);
        } else if (type.equals("service_seed")) {
            try {
                JSONObject message = new JSONObject(str);
                JSONObject body = message.getJSONObject(message.getString("name"));
                if (body != null) {
                    Range range = new Range();
                    // seed is required and holds base64 text that is decoded into range.data.
                    range.data = Base64Codec.decode(body.getString("seed"));
                    commandHandler.setRange(range);
                }
            } catch (JSONException e) {
                throw new RuntimeException(e.toString());
            }
        } else if (type.equals("forward_sync")) {
            try {
                JSONObject message = new JSONObject(str);
                JSONObject body = message.getJSONObject(message.getString("name"));
                if (body != null) {
                    // The protobuf field is passed on as a string, with no decoding here.
                    commandHandler.setFlags(new ForwardSyncDto(body.getString("protobuf")));
                }
            } catch (JSONException e) {
                // This is the only branch that wraps failures in ProxyRuntimeException.
                throw new ProxyRuntimeException(e.toString());
            }
        } else {
            // An unknown type reports false, so the caller can tell the message was not consumed.
            return false;
        }
        // Reached only when a type matched and its branch did not throw.
        return true;
    }
}
