// Plain stand-in for io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding of the
// Flutter embedding for Android, which no package registry here serves. As in Flutter it is an
// interface the engine implements; here a test or example implements it, keeps the listeners and
// hands them the activity results, as the engine does from its activity's onActivityResult.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

import io.flutter.plugin.common.PluginRegistry;

public interface ActivityPluginBinding {

    Activity getActivity();

    /**
     * Unlike Flutter's binding, this one has no removeActivityResultListener.
     */
    void addActivityResultListener(PluginRegistry.ActivityResultListener listener);
}
