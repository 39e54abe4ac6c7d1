// Plain stand-in for io.flutter.plugin.common.EventChannel of the Flutter embedding for Android,
// which no package registry here serves. As in Flutter, the Dart side starts and stops the stream
// with the method calls "listen" and "cancel" sent to the channel's name, each answered with the
// envelope MethodChannel uses (success [null], or an error list [code, message, details]); on
// "listen" the stream handler gets a sink, and each event put in the sink is sent back to the Dart
// side under the channel's name as a success envelope [event]. A sink delivers only while it is the
// stream's current one: after "cancel", or a new "listen", its events are dropped.
package io.flutter.plugin.common;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class EventChannel {

    /** Starts and stops the events of the channel. */
    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    /** Where the stream handler puts its events. */
    public interface EventSink {
        /**
         * Flutter's EventSink also has error and endOfStream; this one can only send successes.
         */
        void success(Object event);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets the stream handler of the channel; null removes it. */
    public void setStreamHandler(StreamHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        AtomicReference<EventSink> activeSink = new AtomicReference<>();
        messenger.setMessageHandler(name, (message, reply) -> {
            MethodCall call = (MethodCall) message;
            try {
                if ("listen".equals(call.method)) {
                    // A second listen ends the stream the first one started.
                    if (activeSink.getAndSet(null) != null) {
                        // An exception from this onCancel falls to the catch below, so the listen
                        // fails and onListen is never called; Flutter logs it and still starts the
                        // new stream.
                        handler.onCancel(null);
                    }
                    EventSink sink = new EventSink() {
                        @Override
                        public void success(Object event) {
                            if (activeSink.get() == this) {
                                messenger.send(name, Collections.singletonList(event), null);
                            }
                        }
                    };
                    activeSink.set(sink);
                    handler.onListen(call.arguments, sink);
                    reply.reply(Collections.singletonList(null));
                } else if ("cancel".equals(call.method)) {
                    if (activeSink.getAndSet(null) != null) {
                        handler.onCancel(call.arguments);
                        reply.reply(Collections.singletonList(null));
                    } else {
                        reply.reply(Arrays.asList("error", "No active stream to cancel", null));
                    }
                } else {
                    reply.reply(null);
                }
            } catch (RuntimeException e) {
                activeSink.set(null);
                reply.reply(Arrays.asList("error", e.getMessage(), null));
            }
        });
    }
}
