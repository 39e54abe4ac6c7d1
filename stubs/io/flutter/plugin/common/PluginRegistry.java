// Plain stand-in for io.flutter.plugin.common.PluginRegistry of the Flutter embedding for Android,
// which no package registry here serves; only its activity-result listener.
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {

    /** Gets the results of activities; returns true when it handled the result. */
    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
