// Plain stand-in for io.flutter.plugin.common.BinaryMessenger of the Flutter embedding for Android,
// which no package registry here serves. In Flutter it carries encoded messages between the Dart side
// and the platform side, by channel name; here both sides are in one process and messages pass as
// objects, with no codec. `new BinaryMessenger()` is the platform side's messenger (the one a plugin
// gets); otherSide() is the Dart side's, which a test or example drives in place of Dart code. Each
// side keeps a map from channel name to the handler set on it, and send() hands the message to the
// handler the other side has set for that channel name.
package io.flutter.plugin.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A final class here, while Flutter's BinaryMessenger is an interface that the engine implements,
 * so no other messenger can be supplied.
 */
public final class BinaryMessenger {

    /** Handles the messages sent to one channel name. */
    public interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    /** Takes the answer to one message. */
    public interface BinaryReply {
        void reply(Object reply);
    }

    private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();
    private final BinaryMessenger otherSide;

    /** The platform side's messenger, joined to a Dart side's messenger of its own. */
    public BinaryMessenger() {
        this.otherSide = new BinaryMessenger(this);
    }

    private BinaryMessenger(BinaryMessenger otherSide) {
        this.otherSide = otherSide;
    }

    /** The messenger at the other end: messages sent on either one reach the handlers of the other. */
    public BinaryMessenger otherSide() {
        return otherSide;
    }

    /** Sets the handler of a channel name on this side; null removes it. */
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /**
     * Hands the message to the other side's handler of the channel name. With no handler there the
     * reply is null, which is how the engine answers a message nobody listens for.
     */
    public void send(String channel, Object message, BinaryReply callback) {
        // The other side's handler runs at once on the calling thread, so the reply can come
        // before send returns; Flutter delivers messages and replies asynchronously.
        BinaryReply reply = callback != null ? callback : ignored -> { };
        BinaryMessageHandler handler = otherSide.handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }
}
