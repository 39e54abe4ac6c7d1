/*
 * A single getter naming the push provider currently in use.
 */
package app.security;

import app.pushconfig.PushProvider;

/**
 * Source of the push service in use.
 */
public interface ProviderSource {
    PushProvider getProvider();
}
