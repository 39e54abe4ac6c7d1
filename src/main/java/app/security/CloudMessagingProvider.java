/*
 * Implements ProviderSource by reporting a fixed push provider, the cloud-messaging constant held
 * in a final field set when the object is built.
 */
package app.security;

import app.pushconfig.PushProvider;

public final class CloudMessagingProvider implements ProviderSource {
    private static int sCounterB;
    private static int sCounterC = 1;
    private final PushProvider provider = PushProvider.FIREBASE_CLOUD_MESSAGING;

    @Override
    public final PushProvider getProvider() {
        int i = sCounterC + 105;
        sCounterB = i % 128;
        if (i % 2 == 0) {
            return this.provider;
        }
        throw null;
    }
}
