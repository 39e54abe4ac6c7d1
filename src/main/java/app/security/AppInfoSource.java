/*
 * Supplies device, app and connection facts, each through its own getter, plus isOnline for
 * connectivity.
 */
package app.security;

/**
 * What the SDK reports about the app and the device it runs on.
 */
public interface AppInfoSource {
    boolean isOnline();

    String getManufacturer();

    String getVersionCode();

    String getVersionName();

    String getAppLabel();

    String getPackageName();

    String getPlatform();

    String getModel();

    String getLocale();

    String getSdkVersion();

    String getEndpoint();

    String getOsVersion();

    String getToken();

    String getClientType();
}
