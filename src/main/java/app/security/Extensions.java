/*
 * A mutable holder with public fields and no checks. Both fields start null.
 */
package app.security;

import java.util.Map;
import java.util.Set;

/**
 * The certificate fingerprint extension of a service: its version and, per name, a set of
 * fingerprints.
 */
public final class Extensions {
    public String version;
    public Map<String, Set<String>> fingerprint;
}
