/*
 * Reports the SDK version through SdkInfo. The RequestState and ConnectionInfo kept by the
 * constructor are not read by getVersion.
 */
package app.security;

import app.sdk.ConnectionInfo;
import app.sdk.SdkInfo;

public final class VersionProvider implements SdkInfo {

    private static int stateIndex = 0;
    private static int stateSeed = 1;
    private final RequestState context;
    private final ConnectionInfo store;

    public VersionProvider(RequestState requestState, ConnectionInfo connectionInfo) {
        this.context = requestState;
        this.store = connectionInfo;
    }

    @Override
    public final String getVersion() {
        int i = stateIndex;
        int i2 = i + 107;
        stateSeed = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 52 / 0;
        }
        int i4 = i + 11;
        stateSeed = i4 % 128;
        int i5 = i4 % 2;
        // A fixed literal, so the result does not depend on the request state or the connection.
        return "3.5.2";
    }
}
