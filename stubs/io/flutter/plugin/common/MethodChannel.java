// Plain stand-in for io.flutter.plugin.common.MethodChannel of the Flutter embedding for Android,
// which no package registry here serves. As in Flutter, the handler set on a channel is registered
// on the messenger under the channel's name, gets each MethodCall sent to that name, and answers
// through a Result. The answer goes back as the method codec's envelope, here as objects: a
// one-element list [result] for success, a list [code, message, details] for an error, and null for
// a method the handler does not implement. A RuntimeException thrown by the handler is answered with
// an error envelope of code "error", as Flutter does.
package io.flutter.plugin.common;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;

/**
 * Unlike Flutter's MethodChannel, this one has no invokeMethod, so the platform side cannot call
 * Dart methods through it.
 */
public class MethodChannel {

    /** Handles the method calls sent to the channel. */
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The answer to one method call; exactly one of its methods is meant to be called. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets the handler of the channel's calls; null removes it. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            Result result = new Result() {
                @Override
                public void success(Object value) {
                    reply.reply(Collections.singletonList(value));
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    reply.reply(Arrays.asList(errorCode, errorMessage, errorDetails));
                }

                @Override
                public void notImplemented() {
                    reply.reply(null);
                }
            };
            try {
                handler.onMethodCall((MethodCall) message, result);
            } catch (RuntimeException e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                // The stack trace goes in as the error details, where Flutter leaves the details
                // null.
                result.error("error", e.getMessage(), trace.toString());
            }
        });
    }
}
