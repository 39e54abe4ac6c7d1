/*
 * Bundles what the biometric work needs into one holder: the Android context, the Handler to post
 * work on, the key manager, the stored fingerprint policy, the listener hub and the device facts.
 * It has no behaviour; the fields are set once in the constructor and read by package code.
 */
package app.security;

import android.content.Context;
import android.os.Handler;

/**
 * The SDK's biometric side, as the connection manager is given it: the biometric key, the stored
 * fingerprint policy, the listeners to tell, and the device facts, with the background handler
 * the work runs on.
 */
public final class SecurityCoordinator {
    final Context context;
    final Handler handler;
    final BiometricKeyManager keyManager;
    final ListenerHolder policy;
    final ClientHub listeners;
    final DeviceInfo deviceInfo;

    public SecurityCoordinator(Context context, Handler handler, BiometricKeyManager keyManager, ListenerHolder policy, ClientHub listeners, DeviceInfo deviceInfo) {
        this.context = context;
        this.handler = handler;
        this.keyManager = keyManager;
        this.policy = policy;
        this.listeners = listeners;
        this.deviceInfo = deviceInfo;
    }
}
