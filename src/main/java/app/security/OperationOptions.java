/*
 * Copies the app and device facts from AppInfo into a handshake record; OperationEngine fills in
 * the remaining fields.
 */
package app.security;

/**
 * What a service's connection tells the server about the app and the device in its handshake.
 */
final class OperationOptions {
    private final AppInfo appInfo;

    OperationOptions(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * The app and device part of the handshake; the engine adds the rest.
     */
    HandshakeDevice device() {
        // A new record is built on each call, so fields the engine sets later never carry over
        // into another handshake.
        HandshakeDevice device = new HandshakeDevice();
        device.appVersion = appInfo.getVersionName();
        device.appType = appInfo.getClientType();
        device.appLanguage = appInfo.getLocale();
        device.deviceMake = appInfo.getManufacturer();
        device.deviceModel = appInfo.getModel();
        device.osType = appInfo.getPlatform();
        device.osVersion = appInfo.getOsVersion();
        return device;
    }
}
