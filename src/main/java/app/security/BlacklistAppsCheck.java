/*
 * Reports a check group keyed "harmful_apps" whose name is a result code picked from the
 * SecurityCheck's detected count. The group is active only when a SecurityCheck was supplied.
 */
package app.security;

import java.util.List;

final class BlacklistAppsCheck implements CheckGroup {
    public BlacklistAppsCheck(SecurityCheck securityCheck) {
        check = securityCheck;
    }
    private SecurityCheck check;

    @Override
    public final List<KeyValuePair> getEntries() {
        // Callers get null rather than an empty list, so they must check before iterating.
        return null;
    }

    // Maps the detected count to a result code
    @Override
    public final String getName() {
        int count = check.detectedCount.get();
        String name;
        // Bands are 0 → "100", up to 3 → "101", up to 5 → "102", else "103". A count of 4 fails
        // the first two tests and yields "102". A negative count falls into "101".
        if (count == 0) {
            name = "100";
        } else if (count <= 3) {
            name = "101";
        } else if (count <= 5) {
            name = "102";
        } else {
            name = "103";
        }
        return name;
    }

    @Override
    public final boolean isActive() {
        return check != null;
    }

    @Override
    public final String getKey() {
        return "harmful_apps";
    }

}
