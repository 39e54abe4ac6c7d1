/*
 * Plain mutable holder filled field by field; nothing here validates values, and unset fields stay
 * null, false or 0.
 */
package app.security;

/**
 * What the client tells the server about itself in the "handshake" message.
 */
public final class HandshakeDevice {
    public String appVersion;
    public String appType;
    public String appLanguage;
    public String deviceMake;
    public String deviceModel;
    public String osType;
    public String osVersion;
    public String osPrivilege;
    public boolean fingerprintSupported;
    public String appMultifactor;
    public String supportedFeatureVersion;
    public String secureDataKey;
    public long deviceUnixTime;
}
