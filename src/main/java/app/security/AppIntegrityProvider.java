/*
 * Turns the results held in a shared SecurityCheck into a check group keyed "app_integrity".
 * getEntries reports the attestation signature when one is set, and getName maps the detected
 * count to a status code string.
 */
package app.security;

import java.util.ArrayList;
import java.util.List;

public final class AppIntegrityProvider implements CheckGroup {

    private SecurityCheck context;

    public AppIntegrityProvider(SecurityCheck context) {
        this.context = context;
    }

    @Override
    public List<KeyValuePair> getEntries() {
        List<KeyValuePair> list = new ArrayList<>();
        final String attestation = context.signature.get();
        if (attestation != null) {
            list.add(new KeyValuePair("safetynet_signature", attestation));
        }
        return list;
    }

    @Override
    public String getName() {
        // Only exact counts are matched: 0 gives "100", 4 gives "201", and any other count, such
        // as 1 or 5, gives "200".
        switch (context.detectedCount.get()) {
        case 0:
            return "100";
        case 4:
            return "201";
        default:
            return "200";
        }
    }

    @Override
    public boolean isActive() {
        return context != null ? true : false;
    }

    @Override
    public String getKey() {
        return "app_integrity";
    }
}
