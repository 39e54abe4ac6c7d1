// Plain stand-in for io.flutter.embedding.engine.plugins.FlutterPlugin of the Flutter embedding for
// Android, which no package registry here serves. Only what the project's plugin uses: the attach
// and detach calls, and a binding that carries the application context and the messenger. A test or
// example plays the engine: it builds the binding and calls onAttachedToEngine itself.
package io.flutter.embedding.engine.plugins;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;

public interface FlutterPlugin {

    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    /** What the engine hands a plugin when attaching it. */
    class FlutterPluginBinding {
        private final Context applicationContext;
        private final BinaryMessenger binaryMessenger;

        /**
         * Takes only these two; Flutter's constructor also takes the engine, texture and platform
         * view registries, and assets.
         */
        public FlutterPluginBinding(Context applicationContext, BinaryMessenger binaryMessenger) {
            this.applicationContext = applicationContext;
            this.binaryMessenger = binaryMessenger;
        }

        public Context getApplicationContext() {
            return applicationContext;
        }

        public BinaryMessenger getBinaryMessenger() {
            return binaryMessenger;
        }
    }
}
