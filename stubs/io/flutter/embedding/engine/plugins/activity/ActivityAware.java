// Plain stand-in for io.flutter.embedding.engine.plugins.activity.ActivityAware of the Flutter
// embedding for Android, which no package registry here serves: the four calls with which the engine
// tells a plugin about the activity it runs in.
package io.flutter.embedding.engine.plugins.activity;

public interface ActivityAware {

    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
