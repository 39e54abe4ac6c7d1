/*
 * Sits between a service's connection and its session handler. onMessage looks at one kind of
 * message, whose first element is the Integer 16512 and whose second is a JSON string, and records
 * any version it carries on the session handler. It then hands every message to the handler's
 * validate and logs the ones refused. device builds the handshake description from
 * OperationOptions, then adds fixed fields, the public key and the current time, and waits for the
 * key when none is loaded yet.
 */
package app.security;

import android.util.Log;
import java.security.KeyPair;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.ConnectionInfo;

/**
 * The engine of a service's connection: what its link is set up with, and where each message the
 * server sends on it goes (the session handler, through MessageRouter and CommandDispatcher). It
 * also writes what the client says of itself in its handshake (the request state's device checks
 * are not read: they never finish in this tree).
 */
final class OperationEngine implements QueueOptions {
    final SessionHandler sessionHandler;
    private final EngineConfig config;
    private final KeyManager keyManager;
    private final ConnectionInfo connectionInfo;
    private final OperationOptions options;

    OperationEngine(SessionHandler sessionHandler, RequestState requestState, EngineConfig config, KeyManager keyManager,
                    ConnectionInfo connectionInfo, OperationOptions options) {
        this.sessionHandler = sessionHandler;
        this.config = config;
        this.keyManager = keyManager;
        this.connectionInfo = connectionInfo;
        this.options = options;
        // The handler uses the configured message version from construction on, before any message
        // arrives.
        sessionHandler.version = config.messageVersion;
    }

    @Override
    public int getProtocolVersion() {
        return config.protocolVersion;
    }

    /**
     * A JSON message's envelope gives the version the server speaks; the message then goes to the
     * session handler. One that no router knows is logged and dropped.
     */
    @Override
    public void onMessage(Vector message) {
        try {
            // equals on an Integer matches only an Integer element; a Long or a String holding the
            // same number is ignored.
            if (message.size() > 1 && message.elementAt(1) instanceof String && Integer.valueOf(16512).equals(message.elementAt(0))) {
                String version = new JSONObject((String) message.elementAt(1)).optString("version", "");
                // A JSON message with no version, or an empty one, leaves the handler's server
                // version unchanged.
                if (!version.isEmpty()) {
                    sessionHandler.setServerVersion(version);
                }
            }
            if (!sessionHandler.validate(message)) {
                SdkLog.log(Log.WARN, "Unhandled message " + message.elementAt(0));
            }
        } catch (JSONException e) {
            // A second element that is not valid JSON ends here, before validate runs, and only
            // its text travels on.
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * True while the service's link to its server is up.
     */
    boolean hasSession() {
        OperationQueue channel = sessionHandler.adapter.channel;
        // A handler with no channel yet counts as having no session.
        return channel != null && channel.connectedLink();
    }

    /**
     * What the client says of itself in its handshake.
     */
    HandshakeDevice device() {
        HandshakeDevice device = options.device();
        device.osPrivilege = "default";
        device.fingerprintSupported = false;
        device.supportedFeatureVersion = HandshakeProtocol.VERSION_LATEST.toString();
        KeyPair keyPair = keyManager.loadKeyPair();
        if (keyPair == null) {
            // The key is being generated at the SDK's start.
            keyPair = keyManager.awaitKeyPair();
        }
        // Base64 of the public key's encoded form, or an empty string when even awaiting gives no
        // key pair.
        device.secureDataKey = keyPair == null ? "" : Base64Codec.encode(keyPair.getPublic().getEncoded());
        // Whole seconds, truncated: 5,999 ms gives 5.
        device.deviceUnixTime = System.currentTimeMillis() / 1000L;
        return device;
    }
}
