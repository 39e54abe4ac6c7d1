/*
 * Holds the access point and API key given to the SDK, and hands out the shared connection and
 * fingerprint settings objects. setAccessPoint checks its argument with StringUtils.isNotUuid and
 * refuses any change once ConnectionManager.getInstance() returns an instance, so it has to be
 * called before the SDK starts. setSecret stores the key with no checks. getConnectionInfo and
 * getFingerprintConfig return the ApiKeys and FingerprintSettings singletons, not state held by
 * this object.
 */
package app.security;

import app.sdk.ConnectionInfo;
import app.sdk.FingerprintConfig;
import app.sdk.PacketBase;

public final class AccessSettings implements PacketBase {
    private static int counter;
    private static int seed = 1;
    private String legacyAccessPoint;
    String accessPoint;
    String apiKey;

    @Override
    public final void setAccessPoint(String str) {
        int i = counter + 59;
        seed = i % 128;
        int i1 = i % 2;
        // A rejected string throws before any field is written, so the previous access point stays
        // in place; the message cites 36, the length of a textual UUID.
        if (StringUtils.isNotUuid(str)) {
            throw new IllegalArgumentException(SdkLog.format("Access point should have length of 36"));
        }
        // A non-null ConnectionManager instance means the SDK is already running, and a later
        // access point would not reach the started connection, so the call fails instead.
        if (ConnectionManager.getInstance() != null) {
            throw new IllegalStateException(SdkLog.format("Access point should be set before TransaktSDK is started"));
        }
        this.accessPoint = str;
        int i2 = counter + 91;
        seed = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 66 / 0;
        }
    }

    @Override
    public final ConnectionInfo getConnectionInfo() {
        ApiKeys instance;
        int i = seed + 103;
        counter = i % 128;
        if (i % 2 == 0) {
            instance = ApiKeys.getInstance();
        } else {
            instance = ApiKeys.getInstance();
            int i3 = 84 / 0;
        }
        return instance;
    }

    @Override
    public final FingerprintConfig getFingerprintConfig() {
        FingerprintConfig fingerprintConfig;
        int i = seed + 1;
        counter = i % 128;
        if ((i % 2 == 0 ? false : true) ? false : true) {
            fingerprintConfig = FingerprintSettings.getInstance();
        } else {
            fingerprintConfig = FingerprintSettings.getInstance();
            int i2 = 22 / 0;
        }
        int i3 = counter + 97;
        seed = i3 % 128;
        if (i3 % 2 != 0) {
            return fingerprintConfig;
        }
        int i5 = 86 / 0;
        return fingerprintConfig;
    }

    @Override
    public final void setSecret(String secret) {
        // Unlike setAccessPoint, there is no format or startup-order check, so the key can be
        // replaced at any time, including with null.
        this.apiKey = secret;
    }

    @Deprecated
    public final String getLegacyAccessPoint() {
        int i = seed + 121;
        counter = i % 128;
        String str = this.legacyAccessPoint;
        int i2 = seed + 109;
        counter = i2 % 128;
        if (!(i2 % 2 != 0)) {
            return str;
        }
        throw null;
    }
}
